package com.teamdev.jxbrowser.events;

import com.teamdev.jxbrowser.Browser;

import java.util.EventObject;

/**
 * Tells that the history of the browser changed.
 */
public class HistoryChangeEvent extends EventObject {

    public HistoryChangeEvent(Browser source) {
        super(source);
    }
}
