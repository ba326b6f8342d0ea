/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: an automation VARIANT: a type code and a value.
 */
package com.jniwrapper.win32.automation.types;

import com.jniwrapper.Parameter;

public class Variant extends Parameter {

    private int vt;
    private Object value;

    public Variant() {
    }

    public void setValue(Object value, int vt) {
        this.value = value;
        this.vt = vt;
    }

    public Object getValue() {
        return value;
    }

    @Override
    protected void copyFrom(Parameter source) {
        vt = ((Variant) source).vt;
        value = ((Variant) source).value;
    }

    @Override
    public int getLength() {
        return 16;
    }
}
