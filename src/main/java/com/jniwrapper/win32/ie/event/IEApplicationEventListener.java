package com.jniwrapper.win32.ie.event;

/**
 * Told of the events of the browser application window.
 */
public interface IEApplicationEventListener {

    void onQuit();

    void onVisible(boolean visible);

    void onToolBar(boolean toolBar);

    void onMenuBar(boolean menuBar);

    void onStatusBar(boolean statusBar);
}
