/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: a pointer to another parameter, and the void and const pointers.
 */
package com.jniwrapper;

public class Pointer extends Parameter {

    private Parameter referencedObject;
    private boolean isNull;

    public Pointer(Parameter referencedObject) {
        this.referencedObject = referencedObject;
    }

    public Parameter getReferencedObject() {
        return referencedObject;
    }

    public void setReferencedObject(Parameter referencedObject) {
        this.referencedObject = referencedObject;
        isNull = referencedObject == null;
    }

    public void setReferencedObject(Parameter referencedObject, boolean readBack) {
        setReferencedObject(referencedObject);
    }

    public boolean isNull() {
        return isNull || referencedObject == null;
    }

    public void setNull(boolean isNull) {
        this.isNull = isNull;
    }

    @Override
    protected void copyFrom(Parameter source) {
        Pointer other = (Pointer) source;
        isNull = other.isNull;
        if (referencedObject != null && other.referencedObject != null) {
            referencedObject.copyFrom(other.referencedObject);
        }
    }

    /** A pointer to untyped memory, held as an address; 0 is null. */
    public static class Void extends Parameter {

        private long value;

        public boolean isNull() {
            return value == 0;
        }

        public long getValue() {
            return value;
        }

        public void setValue(long value) {
            this.value = value;
        }

        /** Points the given pointer at the same memory. */
        public void castTo(Pointer pointer) {
            pointer.setNull(isNull());
        }
    }

    /** A pointer to a value the callee must not change. */
    public static class Const extends Pointer {

        public Const(Parameter referencedObject) {
            super(referencedObject);
        }
    }
}
