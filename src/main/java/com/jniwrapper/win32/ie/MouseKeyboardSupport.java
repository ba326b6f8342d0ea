package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.ie.dom.HTMLElement;

/**
 * The mouse and keyboard forwarding of a Swing browser, attached to the root of its document.
 */
public class MouseKeyboardSupport {

    private Browser browser;
    private HTMLElement root;

    public MouseKeyboardSupport(Browser browser, HTMLElement root) {
        this.browser = browser;
        this.root = root;
    }

    public void dispose() {
        browser = null;
        root = null;
    }
}
