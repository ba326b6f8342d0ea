/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: a native library, whose functions are looked up by name.
 */
package com.jniwrapper;

public class Library {

    public static final String NATIVE_NAME = "nativebridge";
    public static final String NATIVE_CODE = NATIVE_NAME;

    private static final LibraryLoader defaultLibraryLoader = new LibraryLoader();

    /**
     * @param name the name of the native library; functions are looked up by their own names
     */
    public Library(String name) {
    }

    public static LibraryLoader getDefaultLibraryLoader() {
        return defaultLibraryLoader;
    }

    public Function getFunction(String functionName) {
        return new Function(functionName);
    }
}
