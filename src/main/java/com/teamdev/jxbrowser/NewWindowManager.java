package com.teamdev.jxbrowser;

/**
 * Manages the windows that pages open; one per process, from BrowserServices.
 */
public class NewWindowManager {
}
