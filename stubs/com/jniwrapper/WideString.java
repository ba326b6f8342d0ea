/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: a UTF-16 string.
 */
package com.jniwrapper;

public class WideString extends TextParameter {

    /** Two bytes a character, the terminator included. */
    @Override
    public int getLength() {
        return 2 * (toString().length() + 1);
    }
}
