/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: a SAFEARRAY of bytes.
 */
package com.jniwrapper.win32.automation.types;

import com.jniwrapper.Parameter;

public class SafeArray extends Parameter {

    private final byte[] bytes;

    public SafeArray(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
