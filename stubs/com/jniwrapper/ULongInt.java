/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: an unsigned long integer (a size).
 */
package com.jniwrapper;

public class ULongInt extends NumericParameter {

    public ULongInt(long value) {
        setValue(value);
    }
}
