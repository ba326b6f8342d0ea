/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: an automation VARIANT: a type code and a value.
 */
package com.jniwrapper.win32.automation.types;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt16;
import com.jniwrapper.win32.com.IUnknown;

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

    public UInt16 getVt() {
        UInt16 type = new UInt16();
        type.setValue(vt);
        return type;
    }

    public BStr getBstrVal() {
        return (BStr) value;
    }

    public Int32 getIntVal() {
        return (Int32) value;
    }

    public IUnknown getPunkVal() {
        return (IUnknown) value;
    }

    /** The variant a by-reference variant points at. */
    public Pointer getPvarVal() {
        return (Pointer) value;
    }

    public SafeArray getSafeArray() {
        return (SafeArray) value;
    }
}
