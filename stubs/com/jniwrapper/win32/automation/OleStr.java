/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: an OLE string.
 */
package com.jniwrapper.win32.automation;

import com.jniwrapper.TextParameter;

public class OleStr extends TextParameter {

    public OleStr(String value) {
        setValue(value);
    }

    public String getValue() {
        return toString();
    }

    public void setNull() {
        setValue(null);
    }
}
