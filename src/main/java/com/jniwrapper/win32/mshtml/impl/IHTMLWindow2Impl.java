package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.IHTMLWindow2;

/**
 * Java binding of the IHTMLWindow2 COM interface: the window of an HTML document.
 */
public class IHTMLWindow2Impl extends IDispatchImpl implements IHTMLWindow2
{
    public static final String INTERFACE_IDENTIFIER = "{332C4427-26CB-11D0-B483-00C04FD90119}";

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLWindow2Impl()
    {
        super();
    }

    protected IHTMLWindow2Impl(IUnknownImpl iUnknown)
    {
        super(iUnknown);
    }

    /**
     * The event being handled, such as a script error. Slot 53 follows the seven IUnknown and
     * IDispatch slots, the two of IHTMLFramesCollection2 and the window's own members before it.
     */
    public IDispatch getEvent()
    {
        IDispatchImpl retval = new IDispatchImpl();
        invokeStandardVirtualMethod(53, (byte) 2, new Parameter[]{new Pointer(retval)});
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
        return new IHTMLWindow2Impl((IUnknownImpl) this);
    }
}
