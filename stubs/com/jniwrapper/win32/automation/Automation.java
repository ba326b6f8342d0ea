/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: late-bound access to an IDispatch object: a property read is a recorded call (see NativeCall) that the peer answers by filling the result.
 */
package com.jniwrapper.win32.automation;

import com.jniwrapper.NativeCall;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;

public class Automation {

    private final IDispatch dispatch;

    public Automation(IDispatch dispatch, boolean releaseOnDispose) {
        this.dispatch = dispatch;
    }

    public Variant getProperty(String name) {
        Variant result = new Variant();
        BStr propertyName = new BStr();
        propertyName.setValue(name);
        NativeCall.dispatch(new NativeCall("getProperty", dispatch, null, -1, result, new Parameter[]{propertyName}));
        return result;
    }
}
