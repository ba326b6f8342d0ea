package com.teamdev.jxbrowser.events;

import com.teamdev.jxbrowser.Browser;

/**
 * Tells that the browser finished a navigation: the document and all its frames are loaded.
 */
public class NavigationFinishedEvent extends NavigationEvent {

    public NavigationFinishedEvent(Browser source, String url) {
        super(source, url);
    }
}
