package com.teamdev.jxbrowser.events;

import java.util.EventListener;

/**
 * Receives the TitleChangedEvent events of a browser.
 */
public interface TitleListener extends EventListener {

    void titleChanged(TitleChangedEvent event);
}
