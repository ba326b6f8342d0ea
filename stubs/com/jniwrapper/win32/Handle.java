/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: a Windows handle, held as a long; 0 is null.
 */
package com.jniwrapper.win32;

import com.jniwrapper.NumericParameter;

public class Handle extends NumericParameter {

    public Handle() {
    }

    public Handle(long value) {
        setValue(value);
    }

    public boolean isNull() {
        return getValue() == 0;
    }
}
