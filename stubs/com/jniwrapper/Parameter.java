/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: the base of all marshalled values. It holds Java values only.
 */
package com.jniwrapper;

public class Parameter implements Cloneable {

    /** The size of the value in bytes. */
    public int getLength() {
        return 4;
    }

    /** Copies the value of a parameter of the same kind into this one. */
    protected void copyFrom(Parameter source) {
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
