package com.teamdev.jxbrowser.events;

import java.util.EventListener;

/**
 * Receives the DisposeEvent events of a browser.
 */
public interface DisposeListener extends EventListener {

    void browserDisposed(DisposeEvent event);
}
