/*
 * Wraps a native COM edit-host interface so Java can call its one method, snapRect, through the
 * object's virtual table. The constructors can wrap an existing interface, copy another wrapper,
 * or create a COM object from a class id and a context.
 */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Const;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.Rect;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.IHTMLEditHost;
import com.jniwrapper.win32.mshtml.IHTMLElement;
import com.jniwrapper.win32.mshtml._ELEMENT_CORNER;

public class IHTMLEditHostImpl extends IUnknownImpl implements IHTMLEditHost
{
    public static final String INTERFACE_IDENTIFIER = "{3050F6A0-98B5-11CF-BB82-00AA00BDCE0B}";
    private static final IID editHostIid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLEditHostImpl()
    {
    }

    protected IHTMLEditHostImpl(IUnknownImpl other)
    {
        super(other);
    }

    public IHTMLEditHostImpl(IUnknown other)
    {
        super(other);
    }

    public IHTMLEditHostImpl(CLSID clsid, ClsCtx dwClsContext)
    {
        super(clsid, dwClsContext);
    }

    public IHTMLEditHostImpl(CLSID clsid, IUnknownImpl outer, ClsCtx dwClsContext)
    {
        super(clsid, outer, dwClsContext);
    }

    public void snapRect(IHTMLElement pIElement, Rect prcNew, _ELEMENT_CORNER eHandle)
    {
        // Slot 3 is the first slot after the three IUnknown methods. A null element or rectangle
        // is sent as PTR_NULL; otherwise the element goes by value through Const and the rectangle
        // goes by address through Pointer.
        invokeStandardVirtualMethod(3, (byte) 2, new Parameter[]{(pIElement == null) ? PTR_NULL : new Const((Parameter) pIElement), (prcNew == null) ? PTR_NULL : new Pointer(prcNew), eHandle});
    }

    @Override
    public IID getIID()
    {
        return editHostIid;
    }

    @Override
    public Object clone()
    {
        return new IHTMLEditHostImpl(this);
    }
}
