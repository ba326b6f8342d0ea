/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: an array of structures.
 */
package com.jniwrapper;

import java.lang.reflect.Array;

public class ComplexArray extends Parameter {

    private final Class<?> elementClass;
    private final Parameter[] elements;

    public ComplexArray(Parameter prototype, int count) {
        elementClass = prototype.getClass();
        elements = new Parameter[count];
        for (int i = 0; i < count; i++) {
            elements[i] = (Parameter) prototype.clone();
        }
    }

    public ComplexArray(Parameter[] elements) {
        elementClass = elements.getClass().getComponentType();
        this.elements = elements;
    }

    /** Copies of the elements, in an array of the element type. */
    public Parameter[] toParameterArray() {
        Parameter[] result = (Parameter[]) Array.newInstance(elementClass, elements.length);
        for (int i = 0; i < elements.length; i++) {
            result[i] = (Parameter) elements[i].clone();
        }
        return result;
    }
}
