/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: an unsigned 16-bit integer.
 */
package com.jniwrapper;

public class UInt16 extends NumericParameter {

    @Override
    public void setValue(long value) {
        super.setValue(value & 0xFFFFL);
    }
}
