/*
 * Carries the address of a navigation, with the browser as its source. NavigationFinishedEvent
 * reuses it for the end of loading.
 */
package com.teamdev.jxbrowser.events;

import com.teamdev.jxbrowser.Browser;

import java.util.EventObject;

/**
 * Tells that the browser started a navigation.
 */
public class NavigationEvent extends EventObject {

    private final String url;

    public NavigationEvent(Browser source, String url) {
        super(source);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
