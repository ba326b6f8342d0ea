package com.jniwrapper.win32.ie;

/**
 * A browser with no window of its own.
 */
public class HeadlessBrowser implements PopupBrowser {

    private final BrowserEngine browserEngine = new BrowserEngine(this);

    public HeadlessBrowser() {
        browserEngine.connect();
    }

    public BrowserEngine getBrowserEngine() {
        return browserEngine;
    }

    /**
     * Closes the browser; closedByControl tells that the browser control closed its window itself.
     */
    public void closeWindow(boolean closedByControl) {
        browserEngine.close();
    }
}
