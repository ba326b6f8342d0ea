/*
 * Wraps a COM dispatch interface that has a single BStr property, Align, set through slot 7 and
 * read through slot 8. The setter sends PTR_NULL for null. The getter passes a Pointer to a fresh
 * BStr, which the native call fills before it is returned.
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
import com.jniwrapper.win32.mshtml.IHTMLDivPosition;

public class IHTMLDivPositionImpl extends IDispatchImpl implements IHTMLDivPosition
{
    public static final String INTERFACE_IDENTIFIER = "{3050F212-98B5-11CF-BB82-00AA00BDCE0B}";

    /**
     * Parsed once from INTERFACE_IDENTIFIER and handed out by getIID.
     */
    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLDivPositionImpl()
    {
        super();
    }

    private IHTMLDivPositionImpl(IUnknownImpl iUnknown)
    {
        super(iUnknown);
    }

    public IHTMLDivPositionImpl(IUnknown iUnknown)
    {
        super(iUnknown);
    }

    public IHTMLDivPositionImpl(CLSID classId, ClsCtx context)
    {
        super(classId, context);
    }

    public IHTMLDivPositionImpl(CLSID clsid, IUnknownImpl outerUnknown, ClsCtx dwClsContext)
    {
        super(clsid, outerUnknown, dwClsContext);
    }

    public void setAlign(BStr v)
    {
        // Slot 7 follows the inherited IUnknown and IDispatch slots 0 to 6, so this is the
        // interface's first own method.
        invokeStandardVirtualMethod(7, (byte) 2, new Parameter[]{v == null ? PTR_NULL : new Const(v)});
    }

    public BStr getAlign()
    {
        BStr p = new BStr();

        invokeStandardVirtualMethod(8, (byte) 2, new Parameter[]{new Pointer(p)});

        return p;
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        // Returns another wrapper over the same native object rather than a copy of it.
        return new IHTMLDivPositionImpl(this);
    }
}
