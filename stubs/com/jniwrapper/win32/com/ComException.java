/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: a COM failure carrying its HRESULT. A COM server method reports its HRESULT (success codes included) by throwing one.
 */
package com.jniwrapper.win32.com;

public class ComException extends RuntimeException {

    private final int hresult;

    public ComException(int hresult) {
        super("HRESULT 0x" + Integer.toHexString(hresult));
        this.hresult = hresult;
    }

    public static ComException createComException(ComException cause, int hresult) {
        ComException exception = new ComException(hresult);
        exception.initCause(cause);
        return exception;
    }

    public int getHResult() {
        return hresult;
    }
}
