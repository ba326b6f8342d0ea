/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: a native library, whose functions are looked up by name.
 */
package com.jniwrapper;

public class Library {

    private final String name;

    public Library(String name) {
        this.name = name;
    }

    public Function getFunction(String functionName) {
        return new Function(functionName);
    }
}
