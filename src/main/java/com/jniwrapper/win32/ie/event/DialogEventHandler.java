package com.jniwrapper.win32.ie.event;

import com.jniwrapper.win32.ui.Wnd;

/**
 * Shows the message boxes of the browser (alert, confirm, the script-error prompt).
 */
public interface DialogEventHandler {

    /**
     * @param type the MB_* flags of the box
     * @return the button chosen (IDOK 1, IDCANCEL 2, IDYES 6, IDNO 7)
     */
    int showDialog(Wnd parent, String title, String message, int type);
}
