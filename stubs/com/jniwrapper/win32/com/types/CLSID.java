/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: a COM class identifier.
 */
package com.jniwrapper.win32.com.types;

import com.jniwrapper.Parameter;

public class CLSID extends Parameter {

    private final String text;

    private CLSID(String text) {
        this.text = text.toUpperCase();
    }

    public static CLSID create(String text) {
        return new CLSID(text);
    }

    @Override
    public String toString() {
        return text;
    }
}
