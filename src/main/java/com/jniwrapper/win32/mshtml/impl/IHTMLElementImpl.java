/*
 * Binds the IHTMLElement COM interface to Java. It calls no methods of its own: it only reports
 * the interface's identifier to the COM layer through getIID and makes copies of itself through
 * clone.
 */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.IHTMLElement;

/**
 * Java binding of the IHTMLElement COM interface: an element of an HTML document.
 */
public class IHTMLElementImpl extends IDispatchImpl implements IHTMLElement
{
    public static final String INTERFACE_IDENTIFIER = "{3050F1FF-98B5-11CF-BB82-00AA00BDCE0B}";

    /**
     * Parsed from the identifier string once per class, so every getIID call returns the same IID
     * object.
     */
    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLElementImpl()
    {
        super();
    }

    protected IHTMLElementImpl(IUnknownImpl iUnknown)
    {
        super(iUnknown);
    }

    @Override
    public IID getIID()
    {
        return iid;
    }

    @Override
    public Object clone()
    {
        return new IHTMLElementImpl((IUnknownImpl) this);
    }
}
