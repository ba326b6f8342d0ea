package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.Msg;

/**
 * Sees the keyboard messages of the browser control and decides whether it may take the focus.
 */
public interface BrowserFocusSupport {

    void handleMessage(Msg msg);

    boolean isFocusChangeAllowed();
}
