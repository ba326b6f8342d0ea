package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.IHTMLDocument2;
import com.jniwrapper.win32.mshtml.IHTMLWindow2;

/**
 * Java binding of the IHTMLDocument2 COM interface: an HTML document.
 */
public class IHTMLDocument2Impl extends IDispatchImpl implements IHTMLDocument2
{
    public static final String INTERFACE_IDENTIFIER = "{332C4425-26CB-11D0-B483-00C04FD90119}";

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    protected IHTMLDocument2Impl(IUnknownImpl iUnknown)
    {
        super(iUnknown);
    }

    public IHTMLDocument2Impl(IUnknown iUnknown)
    {
        super(iUnknown);
    }

    /**
     * The window that holds the document. Slot 108 follows the seven IUnknown and IDispatch slots,
     * the one of IHTMLDocument and the document's own properties and methods before it.
     */
    public IHTMLWindow2 getParentWindow()
    {
        IHTMLWindow2Impl retval = new IHTMLWindow2Impl();
        invokeStandardVirtualMethod(108, (byte) 2, new Parameter[]{new Pointer(retval)});
        return retval;
    }

    @Override
    public IID getIID()
    {
        return iid;
    }

    @Override
    public Object clone()
    {
        return new IHTMLDocument2Impl((IUnknownImpl) this);
    }
}
