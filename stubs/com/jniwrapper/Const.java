/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: an input-only argument that wraps another parameter.
 */
package com.jniwrapper;

public class Const extends Parameter {

    private final Parameter value;

    public Const(Parameter value) {
        this.value = value;
    }

    public Parameter getReferencedObject() {
        return value;
    }
}
