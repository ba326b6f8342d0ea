/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: a COM object implemented in Java. QueryInterface answers with the object itself; Invoke knows no member.
 */
package com.jniwrapper.win32.com.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.UInt;
import com.jniwrapper.UInt16;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.DispID;
import com.jniwrapper.win32.automation.types.DispParams;
import com.jniwrapper.win32.automation.types.ExcepInfo;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.com.types.LocaleID;

public class IDispatchServer extends Parameter implements IDispatch {

    private static final int DISP_E_MEMBERNOTFOUND = 0x80020003;

    public IDispatchServer(CoClassMetaInfo metaInfo) {
    }

    public void invoke(DispID dispIdMember, IID riid, LocaleID lcid, UInt16 wFlags, DispParams pDispParams,
                       Variant pVarResult, ExcepInfo pExcepInfo, UInt puArgErr) {
        throw new ComException(DISP_E_MEMBERNOTFOUND);
    }

    /** Points out at this object. */
    public void queryInterface(IID iid, IUnknown out) {
        if (out instanceof IUnknownImpl) {
            ((IUnknownImpl) out).setPointer(System.identityHashCode(this));
        }
        addRef();
    }

    public boolean isNull() {
        return false;
    }

    public void setNull() {
    }

    public void setAutoDelete(boolean autoDelete) {
    }

    /** The object lives as long as Java holds it: reference counts are not kept. */
    public void addRef() {
    }

    public void release() {
    }
}
