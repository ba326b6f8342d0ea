package com.jniwrapper.win32.ie.event;

/**
 * Told of changes of a browser window's geometry and state. Each call gets its own copy of the
 * event.
 */
public interface BrowserWindowListener {

    void onVisible(BrowserWindowEvent event);

    void onToolBar(BrowserWindowEvent event);

    void onMenuBar(BrowserWindowEvent event);

    void onStatusBar(BrowserWindowEvent event);

    void onFullScreen(BrowserWindowEvent event);

    void onWindowResizable(BrowserWindowEvent event);

    void onWindowResize(BrowserWindowEvent event);
}
