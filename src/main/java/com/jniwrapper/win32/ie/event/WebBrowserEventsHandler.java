package com.jniwrapper.win32.ie.event;

import com.jniwrapper.win32.ie.WebBrowser;

import java.awt.Dimension;

/**
 * Veto hooks of the browser. Each boolean answer becomes the control's Cancel flag: true cancels.
 */
public interface WebBrowserEventsHandler {

    boolean beforeNavigate(WebBrowser browser, String url, String targetFrame, String postData, String headers);

    boolean windowClosing(boolean isChildWindow);

    /**
     * @return the size to use, or null to keep the requested one
     */
    Dimension clientAreaSizeRequested(Dimension size);

    boolean beforeFileDownload();

    boolean navigationErrorOccured(WebBrowser browser, String url, String frame, StatusCode statusCode);
}
