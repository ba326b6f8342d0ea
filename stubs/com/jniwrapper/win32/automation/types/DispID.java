/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: a dispatch identifier.
 */
package com.jniwrapper.win32.automation.types;

import com.jniwrapper.Int32;

public class DispID extends Int32 {

    public DispID(long value) {
        super(value);
    }
}
