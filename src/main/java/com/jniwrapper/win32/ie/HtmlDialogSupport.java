package com.jniwrapper.win32.ie;

/**
 * Handles the HTML dialogs (showModalDialog) a page opens, when a handler is set.
 */
public class HtmlDialogSupport {

    private Runnable htmlDialogHandler;

    public Runnable getHtmlDialogHandler() {
        return htmlDialogHandler;
    }

    public void setHtmlDialogHandler(Runnable htmlDialogHandler) {
        this.htmlDialogHandler = htmlDialogHandler;
    }

    public void handleHtmlDialog() {
        htmlDialogHandler.run();
    }
}
