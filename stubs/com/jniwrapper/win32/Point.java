/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: a POINT structure.
 */
package com.jniwrapper.win32;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Structure;

public class Point extends Structure {

    public Point() {
        init(new Parameter[]{new Int32(), new Int32()});
    }
}
