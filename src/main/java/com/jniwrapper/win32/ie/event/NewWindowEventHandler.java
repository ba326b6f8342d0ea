package com.jniwrapper.win32.ie.event;

import com.jniwrapper.win32.ie.WebBrowser;

/**
 * Decides what happens when a page opens a new window.
 */
public interface NewWindowEventHandler {

    NewWindowAction newWindow();

    /**
     * Cancel the window, open it in the given browser, or let the browser control open it.
     */
    class NewWindowAction {

        public static final int ACTION_DEFAULT = 0;
        public static final int ACTION_CANCEL = 1;
        public static final int ACTION_REPLACE_BROWSER = 2;

        private final int type;
        private final WebBrowser browser;

        public NewWindowAction(int type) {
            this(type, null);
        }

        public NewWindowAction(int type, WebBrowser browser) {
            this.type = type;
            this.browser = browser;
        }

        public int getType() {
            return type;
        }

        public WebBrowser getBrowser() {
            return browser;
        }
    }
}
