/*
 * Extends the edit-services wrapper with four more methods on virtual-table slots 9 to 12, which
 * follow the base class's slots 3 to 8. Each call hands its arguments straight to the native
 * object and returns nothing.
 */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Const;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.IDisplayPointer;
import com.jniwrapper.win32.mshtml.IHTMLEditServices2;

public class IHTMLEditServices2Impl extends IHTMLEditServicesImpl implements IHTMLEditServices2
{
    public static final String INTERFACE_IDENTIFIER = "{3050F812-98B5-11CF-BB82-00AA00BDCE0B}";

    private static final IID editServices2Iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLEditServices2Impl()
    {
    }

    /**
     * This constructor is private, so only clone in this class can use it, unlike the protected
     * copying constructor in the base class.
     */
    private IHTMLEditServices2Impl(IUnknownImpl other)
    {
        super(other);
    }

    public IHTMLEditServices2Impl(IUnknown other)
    {
        super(other);
    }

    public IHTMLEditServices2Impl(CLSID clsid, ClsCtx dwClsContext)
    {
        super(clsid, dwClsContext);
    }

    public IHTMLEditServices2Impl(CLSID clsid, IUnknownImpl outer, ClsCtx dwClsContext)
    {
        super(clsid, outer, dwClsContext);
    }

    public void moveToSelectionAnchorEx(IDisplayPointer pDispPointer)
    {
        // A null display pointer is sent as PTR_NULL; otherwise the interface goes by value
        // through Const.
        invokeStandardVirtualMethod(9, (byte) 2, new Parameter[]{
            (pDispPointer == null)? PTR_NULL : new Const((Parameter) pDispPointer)
        });
    }

    public void moveToSelectionEndEx(IDisplayPointer pDispPointer)
    {
        invokeStandardVirtualMethod(10, (byte) 2, new Parameter[]{
            (pDispPointer == null)? PTR_NULL : new Const((Parameter) pDispPointer)
        });
    }

    public void freezeVirtualCaretPos(Int32 lForceCaretPos)
    {
        // The Int32 goes into the array as it is, without the null-to-PTR_NULL step that the
        // pointer methods use.
        invokeStandardVirtualMethod(11, (byte) 2, new Parameter[]{lForceCaretPos});
    }

    public void unFreezeVirtualCaretPos(Int32 lForceCaretPos)
    {
        invokeStandardVirtualMethod(12, (byte) 2, new Parameter[]{lForceCaretPos});
    }

    @Override
    public IID getIID()
    {
        // Overrides the base class's IID, so this wrapper reports its own identifier, which is
        // parsed once when the class loads.
        return editServices2Iid;
    }

    @Override
    public Object clone()
    {
        return new IHTMLEditServices2Impl(this);
    }
}
