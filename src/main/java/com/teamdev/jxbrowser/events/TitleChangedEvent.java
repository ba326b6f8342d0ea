package com.teamdev.jxbrowser.events;

import com.teamdev.jxbrowser.Browser;

import java.util.EventObject;

/**
 * Tells that the title of the page changed.
 */
public class TitleChangedEvent extends EventObject {

    private final String title;

    public TitleChangedEvent(Browser source, String title) {
        super(source);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
