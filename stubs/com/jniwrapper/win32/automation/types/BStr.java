/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: an automation string (BSTR).
 */
package com.jniwrapper.win32.automation.types;

import com.jniwrapper.TextParameter;

public class BStr extends TextParameter {

    public BStr() {
    }

    public String getValue() {
        return toString();
    }
}
