/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: a FILETIME structure (two 32-bit halves).
 */
package com.jniwrapper.win32.io;

import com.jniwrapper.Parameter;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt32;

public class FileTime extends Structure {

    public FileTime() {
        init(new Parameter[]{new UInt32(), new UInt32()});
    }
}
