package com.jniwrapper.win32.ie.event;

/**
 * The answer to a security problem, as the HRESULT the browser control receives.
 */
public class HttpSecurityAction {

    /** Ignore the problem and go on. */
    public static final HttpSecurityAction CONTINUE = new HttpSecurityAction(0);
    /** Let the browser act as it does by default (it asks the user). */
    public static final HttpSecurityAction DEFAULT = new HttpSecurityAction(1);
    /** Cancel the request (E_ABORT). */
    public static final HttpSecurityAction CANCEL = new HttpSecurityAction(0x80004004);

    private final int value;

    private HttpSecurityAction(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
