/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: an IDispatch interface pointer (see IUnknownImpl).
 */
package com.jniwrapper.win32.automation.impl;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

public class IDispatchImpl extends IUnknownImpl implements IDispatch {

    public static final String INTERFACE_IDENTIFIER = "{00020400-0000-0000-C000-000000000046}";
    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IDispatchImpl() {
    }

    public IDispatchImpl(IUnknownImpl other) {
        super(other);
    }

    public IDispatchImpl(IUnknown unknown) {
        super(unknown);
    }

    public IDispatchImpl(CLSID classID, ClsCtx context) {
        super(classID, context);
    }

    public IDispatchImpl(CLSID classID, IUnknownImpl outer, ClsCtx context) {
        super(classID, outer, context);
    }

    @Override
    public IID getIID() {
        return iid;
    }
}
