package com.teamdev.jxbrowser.events;

import java.util.EventListener;

/**
 * Receives the NavigationEvent and NavigationFinishedEvent events of a browser.
 */
public interface NavigationListener extends EventListener {

    void navigationStarted(NavigationEvent event);

    void navigationFinished(NavigationFinishedEvent event);
}
