/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: a function exported by a native library. Invoking it records the call (see NativeCall).
 */
package com.jniwrapper;

public class Function {

    private final String name;

    Function(String name) {
        this.name = name;
    }

    public void invoke(Parameter returnValue, Parameter argument) {
        invoke(returnValue, new Parameter[]{argument});
    }

    public void invoke(Parameter returnValue, Parameter[] arguments) {
        NativeCall.dispatch(new NativeCall(name, null, null, -1, returnValue, arguments));
    }
}
