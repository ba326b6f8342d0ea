/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: an automation boolean (VARIANT_BOOL).
 */
package com.jniwrapper.win32.automation.types;

import com.jniwrapper.Parameter;

public class VariantBool extends Parameter {

    public static final VariantBool TRUE = new VariantBool(true);

    private boolean value;

    public VariantBool() {
    }

    public VariantBool(boolean value) {
        this.value = value;
    }

    public boolean getBooleanValue() {
        return value;
    }

    public void setBooleanValue(boolean value) {
        this.value = value;
    }
}
