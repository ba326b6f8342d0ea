/*
 * Wraps a COM dispatch interface with a BStr Align property on slots 7 and 8 and a VariantBool
 * NoWrap property on slots 9 and 10. Getters pass a Pointer to a fresh result object that the
 * native call fills. The two setters pass their arguments differently, as noted at setNoWrap.
 */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Const;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.IHTMLDivElement;

public class IHTMLDivElementImpl extends IDispatchImpl implements IHTMLDivElement
{
    public static final String INTERFACE_IDENTIFIER = "{3050F200-98B5-11CF-BB82-00AA00BDCE0B}";
    
    /**
     * Built once from INTERFACE_IDENTIFIER and returned by getIID.
     */
    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLDivElementImpl()
    {
        super();
    }

    private IHTMLDivElementImpl(IUnknownImpl iUnknown)
    {
        super(iUnknown);
    }

    public IHTMLDivElementImpl(IUnknown iUnknown)
    {
        super(iUnknown);
    }

    public IHTMLDivElementImpl(CLSID classId, ClsCtx context)
    {
        super(classId, context);
    }

    public IHTMLDivElementImpl(CLSID clsid, IUnknownImpl outerUnknown, ClsCtx dwClsContext)
    {
        super(clsid, outerUnknown, dwClsContext);
    }

    public void setAlign(BStr p)
    {
        // Slot 7 is the first one after the inherited IUnknown and IDispatch slots 0 to 6; null
        // becomes PTR_NULL.
        invokeStandardVirtualMethod(7, (byte) 2, new Parameter[]{p == null ? PTR_NULL : new Const(p)});
    }

    public BStr getAlign()
    {
        BStr p = new BStr();

        invokeStandardVirtualMethod(8, (byte) 2, new Parameter[]{new Pointer(p)});

        return p;
    }

    /**
     * Unlike the BStr setter, the VariantBool goes into the array as it is, with no Const wrapper
     * and no null substitution.
     */
    public void setNoWrap(VariantBool p)
    {
        invokeStandardVirtualMethod(9, (byte) 2, new Parameter[]{p});
    }

    public VariantBool getNoWrap()
    {
        VariantBool p = new VariantBool();

        // The native side writes the flag into p through the Pointer, and p is returned even if it
        // was never written.
        invokeStandardVirtualMethod(10, (byte) 2, new Parameter[]{new Pointer(p)});

        return p;
    }

    public IID getIID()
    {
        return iid;
    }

    /**
     * Wraps this same interface in a new instance without copying any native data.
     */
    public Object clone()
    {
        return new IHTMLDivElementImpl(this);
    }
}
