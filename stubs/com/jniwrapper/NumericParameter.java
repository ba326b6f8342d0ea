/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: an integer value held as a Java long.
 */
package com.jniwrapper;

public class NumericParameter extends Parameter {

    private long value;

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    @Override
    protected void copyFrom(Parameter source) {
        setValue(((NumericParameter) source).getValue());
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
