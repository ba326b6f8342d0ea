/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: a one-byte boolean.
 */
package com.jniwrapper;

public class Bool extends Parameter {

    private boolean value;

    public boolean getBooleanValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
