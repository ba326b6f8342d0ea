/*
 * Carries a browser's load progress to listeners as a count and its maximum, both stored
 * unchecked; a listener works out the share itself, e.g. 30 of 120 is 25 percent.
 */
package com.teamdev.jxbrowser.events;

import com.teamdev.jxbrowser.Browser;

import java.util.EventObject;

/**
 * Tells how far the browser has loaded the page.
 */
public class ProgressChangedEvent extends EventObject {

    private final int progress;
    private final int maxProgress;

    public ProgressChangedEvent(Browser source, int progress, int maxProgress) {
        super(source);
        this.progress = progress;
        this.maxProgress = maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }
}
