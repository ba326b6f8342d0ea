/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: a BOOL, a boolean passed as a 32-bit integer.
 */
package com.jniwrapper;

public class IntBool extends Parameter {

    private boolean value;

    public boolean getBooleanValue() {
        return value;
    }

    public void setBooleanValue(boolean value) {
        this.value = value;
    }
}
