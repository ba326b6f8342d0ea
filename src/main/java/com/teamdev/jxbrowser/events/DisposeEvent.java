package com.teamdev.jxbrowser.events;

import com.teamdev.jxbrowser.Browser;

import java.util.EventObject;

/**
 * Tells that the browser was disposed of.
 */
public class DisposeEvent extends EventObject {

    public DisposeEvent(Browser source) {
        super(source);
    }
}
