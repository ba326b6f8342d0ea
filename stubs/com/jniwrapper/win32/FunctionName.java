/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: the name of a Windows API function.
 */
package com.jniwrapper.win32;

public class FunctionName {

    private final String name;

    public FunctionName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
