package com.jniwrapper.win32.ie.event;

import com.jniwrapper.win32.ie.WebBrowser;

/**
 * Told when a page opened a new window.
 */
public interface NewWindowEventListener {

    /**
     * @param browser the browser the window opened in, or null when the browser control made it
     */
    void windowOpened(WebBrowser browser);
}
