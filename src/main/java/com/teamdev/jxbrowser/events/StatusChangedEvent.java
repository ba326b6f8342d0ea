/*
 * Carries the browser's new status text to listeners, with the source browser kept by EventObject;
 * the text is stored as given, null included.
 */
package com.teamdev.jxbrowser.events;

import com.teamdev.jxbrowser.Browser;

import java.util.EventObject;

/**
 * Tells that the status text changed.
 */
public class StatusChangedEvent extends EventObject {

    private final String statusText;

    public StatusChangedEvent(Browser source, String statusText) {
        super(source);
        this.statusText = statusText;
    }

    public String getStatusText() {
        return statusText;
    }
}
