/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: a COM interface identifier, kept as its text in upper case.
 */
package com.jniwrapper.win32.com.types;

import com.jniwrapper.Parameter;

public class IID extends Parameter {

    private final String text;

    private IID(String text) {
        this.text = text.toUpperCase();
    }

    public static IID create(String text) {
        return new IID(text);
    }

    @Override
    public String toString() {
        return text;
    }
}
