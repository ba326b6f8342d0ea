/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: a signed 32-bit integer.
 */
package com.jniwrapper;

public class Int32 extends NumericParameter {

    public Int32() {
    }

    public Int32(long value) {
        setValue(value);
    }

    @Override
    public void setValue(long value) {
        super.setValue((int) value);
    }
}
