package com.teamdev.jxbrowser.events;

import java.util.EventListener;

/**
 * Receives the StatusChangedEvent events of a browser.
 */
public interface StatusListener extends EventListener {

    void statusChanged(StatusChangedEvent event);
}
