package com.teamdev.jxbrowser;

/**
 * The engine a browser runs on.
 */
public enum BrowserType {
    IE
}
