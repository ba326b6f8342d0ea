/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: an unsigned 32-bit integer.
 */
package com.jniwrapper;

public class UInt32 extends NumericParameter {

    public UInt32() {
    }

    public UInt32(long value) {
        setValue(value);
    }

    @Override
    public void setValue(long value) {
        super.setValue(value & 0xFFFFFFFFL);
    }
}
