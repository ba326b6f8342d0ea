/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: the browser control's IWebBrowser2 interface pointer; its calls are recorded and answered by the peer (see NativeCall).
 */
package com.jniwrapper.win32.shdocvw.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.shdocvw.IWebBrowser2;

/**
 * Covers only six IWebBrowser2 members, while the Windows interface also has navigation calls such
 * as Navigate, GoBack and Refresh, which code against this stub cannot reach.
 */
public class IWebBrowser2Impl extends IDispatchImpl implements IWebBrowser2 {

    private static final IID iid = IID.create("{D30C1661-CDAF-11D0-8A3E-00C04FC9E26E}");

    public IWebBrowser2Impl(CLSID classID, ClsCtx context) {
        super(classID, context);
    }

    public IDispatch getApplication() {
        IDispatchImpl application = new IDispatchImpl();
        invokeStandardVirtualMethod(15, (byte) 2, new Parameter[]{new Pointer(application)});
        return application;
    }

    public Int32 getLeft() {
        return getInt(21);
    }

    public Int32 getTop() {
        return getInt(23);
    }

    public Int32 getWidth() {
        return getInt(25);
    }

    public Int32 getHeight() {
        return getInt(27);
    }

    private Int32 getInt(int slot) {
        Int32 value = new Int32();
        invokeStandardVirtualMethod(slot, (byte) 2, new Parameter[]{new Pointer(value)});
        return value;
    }

    public void setRegisterAsBrowser(VariantBool register) {
        invokeStandardVirtualMethod(62, (byte) 2, new Parameter[]{register});
    }

    @Override
    public IID getIID() {
        return iid;
    }
}
