package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.ie.dom.HTMLDocument;
import com.jniwrapper.win32.ie.event.NewWindowEventHandler;
import com.jniwrapper.win32.ole.OleMessageLoop;

/**
 * A browser that owns its browser control through a BrowserEngine, which keeps its settings. It
 * is the context the control's host site serves.
 */
public interface PopupBrowser extends WebBrowser {

    BrowserEngine getBrowserEngine();

    /**
     * Called after the browser control asked the host for its UI settings.
     */
    default void onHostInfoRequested() {
    }

    default BrowserWindowHolder getWindowHolder() {
        return getBrowserEngine().getWindowHolder();
    }

    default WebBrowser.Properties getProperties() {
        return getBrowserEngine().getProperties();
    }

    default KeyFilter getKeyFilter() {
        return getBrowserEngine().getKeyFilter();
    }

    /**
     * A silent browser shows no dialogs and no script errors.
     */
    default boolean isSilent() {
        return getBrowserEngine().isSilent();
    }

    default HtmlDialogSupport getHtmlDialogSupport() {
        return getBrowserEngine().getHtmlDialogSupport();
    }

    default NewWindowEventHandler getNewWindowHandler() {
        return getBrowserEngine().getNewWindowHandler();
    }

    default HTMLDocument getDocument() {
        return null;
    }

    default void setParentBrowser(WebBrowser parentBrowser) {
        getBrowserEngine().setParentBrowser(parentBrowser);
    }

    default WebBrowser getParentBrowser() {
        return getBrowserEngine().getParentBrowser();
    }

    default OleMessageLoop getOleMessageLoop() {
        return getBrowserEngine().getOleMessageLoop();
    }

    default Object getBrowserPeer() {
        return getBrowserEngine().getPeer();
    }

    default boolean isClosed() {
        return getBrowserEngine().isClosed();
    }
}
