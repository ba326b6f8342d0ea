/*
 * Creates one BrowserEventsObserver per browser and binds it to that browser when constructed;
 * BrowserEngine advises it on the control and feeds it listeners.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.com.server.CoClassMetaInfo;

/**
 * Holds the sink of a browser control's events.
 */
class BrowserEvents {

    private final BrowserEventsObserver eventsObserver = new BrowserEventsObserver(new CoClassMetaInfo());

    BrowserEvents(WebBrowser browser) {
        eventsObserver.setWebBrowser(browser);
    }

    BrowserEventsObserver getEventsObserver() {
        return eventsObserver;
    }
}
