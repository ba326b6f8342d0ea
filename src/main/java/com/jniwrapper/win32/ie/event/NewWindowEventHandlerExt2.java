package com.jniwrapper.win32.ie.event;

/**
 * A new-window handler that may block a window before it is created.
 */
public interface NewWindowEventHandlerExt2 extends NewWindowEventHandlerExt {

    /**
     * @return false to block the window
     */
    boolean evaluateNewWindow(String url, String name, String features, String referrer, boolean userInitiated,
                              long managerFlags, long contextFlags);
}
