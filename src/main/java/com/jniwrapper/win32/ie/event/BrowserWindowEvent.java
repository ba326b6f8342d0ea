/*
 * Holds a window rectangle and six boolean flags, each false at first. Cloning is how each
 * listener call gets an event of its own.
 */
package com.jniwrapper.win32.ie.event;

import java.awt.Rectangle;

/**
 * The geometry and state of a browser window. getWindowBounds gives the live bounds; a clone
 * has bounds of its own.
 */
public class BrowserWindowEvent implements Cloneable {

    /**
     * The constructor keeps the caller's Rectangle itself, not a copy, so moving or resizing that
     * rectangle later changes what getWindowBounds returns.
     */
    private Rectangle windowBounds;
    private boolean visible;
    private boolean toolBar;
    private boolean menuBar;
    private boolean statusBar;
    private boolean fullScreen;
    private boolean resizable;

    public BrowserWindowEvent(Rectangle windowBounds) {
        this.windowBounds = windowBounds;
    }

    public Rectangle getWindowBounds() {
        return windowBounds;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isToolBar() {
        return toolBar;
    }

    public void setToolBar(boolean toolBar) {
        this.toolBar = toolBar;
    }

    public boolean isMenuBar() {
        return menuBar;
    }

    public void setMenuBar(boolean menuBar) {
        this.menuBar = menuBar;
    }

    public boolean isStatusBar() {
        return statusBar;
    }

    public void setStatusBar(boolean statusBar) {
        this.statusBar = statusBar;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isResizable() {
        return resizable;
    }

    public void setResizable(boolean resizable) {
        this.resizable = resizable;
    }

    @Override
    public Object clone() {
        try {
            BrowserWindowEvent copy = (BrowserWindowEvent) super.clone();
            // super.clone copies the flags but shares the Rectangle. Replacing it keeps a listener
            // that edits its bounds from changing the original. A null windowBounds makes this
            // line throw NullPointerException.
            copy.windowBounds = new Rectangle(windowBounds);
            return copy;
        } catch (CloneNotSupportedException e) {
            // This cannot be reached, since the class implements Cloneable.
            throw new IllegalStateException(e);
        }
    }
}
