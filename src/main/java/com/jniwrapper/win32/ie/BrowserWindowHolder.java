package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.ui.Wnd;

import java.awt.Canvas;

/**
 * The component that holds the browser control's window.
 */
public class BrowserWindowHolder extends Canvas {

    private final Wnd windowHandle = new Wnd();

    /**
     * The native window of this component; 0 while it has none.
     */
    public Wnd getWindowHandle() {
        return windowHandle;
    }
}
