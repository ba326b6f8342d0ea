/*
 * Wraps a COM dispatch interface with two BStr properties: Status on slots 7 and 8, and Resizable
 * on slots 9 and 10. Setters send the value, or PTR_NULL for null. Getters hand a Pointer to a
 * fresh BStr to the native call and then return that BStr.
 */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Const;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.IHTMLDialog2;

public class IHTMLDialog2Impl extends IDispatchImpl implements IHTMLDialog2
{
    public static final String INTERFACE_IDENTIFIER = "{3050F5E0-98B5-11CF-BB82-00AA00BDCE0B}";
    
    /**
     * Created when the class loads from INTERFACE_IDENTIFIER and returned by getIID.
     */
    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLDialog2Impl()
    {
        super();
    }

    private IHTMLDialog2Impl(IUnknownImpl iUnknown)
    {
        super(iUnknown);
    }

    public IHTMLDialog2Impl(IUnknown iUnknown)
    {
        super(iUnknown);
    }

    public IHTMLDialog2Impl(CLSID classId, ClsCtx context)
    {
        super(classId, context);
    }

    public IHTMLDialog2Impl(CLSID clsid, IUnknownImpl outerUnknown, ClsCtx dwClsContext)
    {
        super(clsid, outerUnknown, dwClsContext);
    }

    /**
     * Slot numbers start at 7 because slots 0 to 6 hold the IUnknown and IDispatch methods this
     * class inherits.
     */
    public void setStatus(BStr v)
    {
        invokeStandardVirtualMethod(7, (byte) 2, new Parameter[]{v == null ? PTR_NULL : new Const(v)});
    }

    public BStr getStatus()
    {
        BStr v = new BStr();

        // The native call writes the property into v through the Pointer, and v is never null on
        // return.
        invokeStandardVirtualMethod(8, (byte) 2, new Parameter[]{new Pointer(v)});

        return v;
    }

    public void setResizable(BStr v)
    {
        invokeStandardVirtualMethod(9, (byte) 2, new Parameter[]{v == null ? PTR_NULL : new Const(v)});
    }

    public BStr getResizable()
    {
        BStr v = new BStr();

        invokeStandardVirtualMethod(10, (byte) 2, new Parameter[]{new Pointer(v)});

        return v;
    }

    public IID getIID()
    {
        return iid;
    }

    /**
     * Returns a second wrapper over the same native object, not a copy of its state.
     */
    public Object clone()
    {
        return new IHTMLDialog2Impl(this);
    }
}
