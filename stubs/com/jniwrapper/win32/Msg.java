/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: a window message (MSG structure).
 */
package com.jniwrapper.win32;

import com.jniwrapper.Parameter;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt;
import com.jniwrapper.UInt32;

public class Msg extends Structure {

    private final UInt message = new UInt();
    private final UInt32 wParam = new UInt32();

    public Msg() {
        init(new Parameter[]{new Handle(), message, wParam, new UInt32(), new UInt32(), new Point()});
    }

    public UInt getMessage() {
        return message;
    }

    public UInt32 getWParam() {
        return wParam;
    }
}
