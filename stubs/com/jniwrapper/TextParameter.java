/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: a string value.
 */
package com.jniwrapper;

public class TextParameter extends Parameter {

    private String value = "";

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    protected void copyFrom(Parameter source) {
        value = ((TextParameter) source).value;
    }

    @Override
    public String toString() {
        return value;
    }
}
