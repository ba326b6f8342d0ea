package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.IHTMLDocument2;
import com.jniwrapper.win32.mshtml.IMarkupContainer;

/**
 * Java binding of the IMarkupContainer COM interface. Slot 3, right after the three IUnknown
 * slots, is its only own method.
 */
public class IMarkupContainerImpl extends IUnknownImpl implements IMarkupContainer
{
    public static final String INTERFACE_IDENTIFIER = "{3050F5F9-98B5-11CF-BB82-00AA00BDCE0B}";

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IMarkupContainerImpl()
    {
        super();
    }

    protected IMarkupContainerImpl(IUnknownImpl iUnknown)
    {
        super(iUnknown);
    }

    public IMarkupContainerImpl(IUnknown iUnknown)
    {
        super(iUnknown);
    }

    public IMarkupContainerImpl(CLSID classId, ClsCtx context)
    {
        super(classId, context);
    }

    public IMarkupContainerImpl(CLSID clsid, IUnknownImpl outerUnknown, ClsCtx dwClsContext)
    {
        super(clsid, outerUnknown, dwClsContext);
    }

    /**
     * The document that owns this container is written into ppDoc.
     */
    public void owningDoc(IHTMLDocument2 ppDoc)
    {
        invokeStandardVirtualMethod(3, (byte) 2, new Parameter[]{
            ppDoc == null ? PTR_NULL : new Pointer((Parameter) ppDoc)
        });
    }

    @Override
    public IID getIID()
    {
        return iid;
    }

    @Override
    public Object clone()
    {
        return new IMarkupContainerImpl((IUnknownImpl) this);
    }
}
