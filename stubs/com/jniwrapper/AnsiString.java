/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: an ANSI (8-bit) string.
 */
package com.jniwrapper;

public class AnsiString extends TextParameter {

    public AnsiString(String value) {
        setValue(value);
    }
}
