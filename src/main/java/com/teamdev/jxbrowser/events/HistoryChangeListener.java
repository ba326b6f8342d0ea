package com.teamdev.jxbrowser.events;

import java.util.EventListener;

/**
 * Receives the HistoryChangeEvent events of a browser.
 */
public interface HistoryChangeListener extends EventListener {

    void historyChanged(HistoryChangeEvent event);
}
