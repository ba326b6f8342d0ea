package com.teamdev.jxbrowser.cookie;

/**
 * The HTTP cookies of one browser engine; one per browser type, from BrowserServices.
 */
public class HttpCookieStorage {
}
