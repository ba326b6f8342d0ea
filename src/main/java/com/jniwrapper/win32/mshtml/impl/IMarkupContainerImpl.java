/*
 * Binds the IMarkupContainer COM interface to Java and adds no methods of its own. Each
 * constructor passes straight to IUnknownImpl: one starts empty, others wrap an existing
 * interface, and the rest create the COM object from a class identifier and context. getIID
 * reports the IMarkupContainer identifier.
 */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.IMarkupContainer;

/**
 * Java binding of the IMarkupContainer COM interface, the base of IMarkupContainer2Impl.
 */
public class IMarkupContainerImpl extends IUnknownImpl implements IMarkupContainer {

    /**
     * This constant holds interface identifier.
     */
    public static final String INTERFACE_IDENTIFIER = "{3050F5F9-98B5-11CF-BB82-00AA00BDCE0B}"; // IMarkupContainer

    /**
     * Built once from the identifier string and shared by all instances. Because getIID returns
     * it, a subclass that serves another interface, such as IMarkupContainer2Impl, has to override
     * getIID to report its own identifier.
     */
    private static final IID markupContainerIid = IID.create(INTERFACE_IDENTIFIER);

    //--- Constructors ---//

    public IMarkupContainerImpl() {
    }

    protected IMarkupContainerImpl(IUnknownImpl enclosingInterface) {
        super(enclosingInterface);
    }

    public IMarkupContainerImpl(IUnknown unknown) {
        super(unknown);
    }

    public IMarkupContainerImpl(CLSID clsid, ClsCtx clsCtx) {
        super(clsid, clsCtx);
    }

    public IMarkupContainerImpl(CLSID clsid, IUnknownImpl enclosingInterface, ClsCtx clsCtx) {
        super(clsid, enclosingInterface, clsCtx);
    }

    @Override
    public IID getIID() {
        return markupContainerIid;
    }

    @Override
    public Object clone() {
        return new IMarkupContainerImpl(this);
    }
}
