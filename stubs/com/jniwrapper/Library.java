/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: a native library, whose functions are looked up by name.
 */
package com.jniwrapper;

public class Library {

    public static final String NATIVE_NAME = "nativebridge";
    public static final String NATIVE_CODE = NATIVE_NAME;

    private static final LibraryLoader defaultLibraryLoader = new LibraryLoader();

    private final String name;

    public Library(String name) {
        this.name = name;
    }

    public static LibraryLoader getDefaultLibraryLoader() {
        return defaultLibraryLoader;
    }

    public Function getFunction(String functionName) {
        return new Function(functionName);
    }
}
