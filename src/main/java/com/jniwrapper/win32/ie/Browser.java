package com.jniwrapper.win32.ie;

import java.awt.BorderLayout;

import javax.swing.JComponent;

/**
 * A browser as a Swing component: the browser control's window holder fills it.
 */
public class Browser extends JComponent implements PopupBrowser {

    private final BrowserEngine browserEngine = new BrowserEngine(this);

    public Browser() {
        setLayout(new BorderLayout());
        add(browserEngine.getWindowHolder(), BorderLayout.CENTER);
        browserEngine.connect();
    }

    public BrowserEngine getBrowserEngine() {
        return browserEngine;
    }

    /**
     * The container the browser is placed in, or null while it is not placed.
     */
    public java.awt.Container getBrowserContainer() {
        return getParent();
    }

    /**
     * Closes the browser; closedByControl tells that the browser control closed its window itself.
     */
    public void closeWindow(boolean closedByControl) {
        browserEngine.close();
    }
}
