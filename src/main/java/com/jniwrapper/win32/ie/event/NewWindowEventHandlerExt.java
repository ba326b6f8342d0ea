package com.jniwrapper.win32.ie.event;

/**
 * A new-window handler that is told the address of the new window and how it was opened.
 */
public interface NewWindowEventHandlerExt extends NewWindowEventHandler {

    NewWindowAction newWindow(String urlContext, String url, NewWindowManagerFlags flags);

    /**
     * The NWMF_* flags of a new window.
     */
    class NewWindowManagerFlags {

        private static final long NWMF_HTMLDIALOG = 0x20;

        private final long flags;

        public NewWindowManagerFlags(long flags) {
            this.flags = flags;
        }

        public boolean isHtmlDialog() {
            return (flags & NWMF_HTMLDIALOG) != 0;
        }
    }
}
