/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: the COM library functions; calls are recorded (see NativeCall).
 */
package com.jniwrapper.win32.com;

import com.jniwrapper.NativeCall;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.ULongInt;

public class ComFunctions {

    public static Pointer.Void coTaskMemAlloc(ULongInt size) {
        Pointer.Void memory = new Pointer.Void();
        NativeCall.dispatch(new NativeCall("CoTaskMemAlloc", null, null, -1, memory, new Parameter[]{size}));
        return memory;
    }
}
