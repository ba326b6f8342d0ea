package com.jniwrapper.win32.ie.event;

import com.jniwrapper.win32.ie.WebBrowser;

/**
 * Told of the progress of navigations and downloads.
 */
public interface NavigationEventListener {

    void progressChanged(int progress, int progressMax);

    void downloadBegin();

    void downloadCompleted();

    void navigationCompleted(WebBrowser browser, String url);

    void documentCompleted(WebBrowser browser, String url);

    /**
     * The top-level document and all its frames are complete.
     */
    void entireDocumentCompleted(WebBrowser browser, String url);
}
