package com.teamdev.jxbrowser.events;

import java.util.EventListener;

/**
 * Receives the ProgressChangedEvent events of a browser.
 */
public interface ProgressListener extends EventListener {

    void progressChanged(ProgressChangedEvent event);
}
