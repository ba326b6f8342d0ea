/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: the OLE library functions; calls are recorded (see NativeCall).
 */
package com.jniwrapper.win32.ole;

import com.jniwrapper.Int32;
import com.jniwrapper.NativeCall;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.ole.impl.IOleInPlaceActiveObjectImpl;
import com.jniwrapper.win32.ole.impl.IOleInPlaceFrameImpl;

public class OleFunctions {

    public static HResult oleSetMenuDescriptor(Int32 menu, Int32 frameWindow, Int32 activeObjectWindow,
                                               IOleInPlaceFrameImpl frame, IOleInPlaceActiveObjectImpl activeObject) {
        HResult result = new HResult();
        NativeCall.dispatch(new NativeCall("OleSetMenuDescriptor", null, null, -1, result,
                new Parameter[]{menu, frameWindow, activeObjectWindow, frame, activeObject}));
        return result;
    }
}
