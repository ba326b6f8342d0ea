/*
 * Wraps a native COM edit-services interface and maps each Java method to one virtual-table slot
 * from 3 to 8, just past the three IUnknown slots. Through it, designers are added and removed,
 * selection services are fetched for a markup container, markup pointers are moved to the
 * selection's anchor or end, and a range between two pointers is selected. A subclass can add
 * methods from slot 9 onward and override getIID and clone.
 */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Const;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.IHTMLEditDesigner;
import com.jniwrapper.win32.mshtml.IHTMLEditServices;
import com.jniwrapper.win32.mshtml.IMarkupContainer;
import com.jniwrapper.win32.mshtml.IMarkupPointer;
import com.jniwrapper.win32.mshtml.ISelectionServices;
import com.jniwrapper.win32.mshtml._SELECTION_TYPE;

public class IHTMLEditServicesImpl extends IUnknownImpl implements IHTMLEditServices
{
    public static final String INTERFACE_IDENTIFIER = "{3050F663-98B5-11CF-BB82-00AA00BDCE0B}";

    /**
     * Parsed once from the identifier string and shared by every instance; getIID returns it.
     */
    private static final IID editServicesIid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLEditServicesImpl()
    {
    }

    /**
     * Protected so that subclasses can build a copy from another wrapper, as clone does here.
     */
    protected IHTMLEditServicesImpl(IUnknownImpl other)
    {
        super(other);
    }

    public IHTMLEditServicesImpl(IUnknown other)
    {
        super(other);
    }

    public IHTMLEditServicesImpl(CLSID clsid, ClsCtx dwClsContext)
    {
        super(clsid, dwClsContext);
    }

    public IHTMLEditServicesImpl(CLSID clsid, IUnknownImpl outer, ClsCtx dwClsContext)
    {
        super(clsid, outer, dwClsContext);
    }

    public void addDesigner(IHTMLEditDesigner pIHTMLEditDesigner)
    {
        invokeStandardVirtualMethod(3, (byte) 2, new Parameter[]{(pIHTMLEditDesigner == null) ? PTR_NULL : new Const((Parameter) pIHTMLEditDesigner)});
    }

    public void removeDesigner(IHTMLEditDesigner pIHTMLEditDesigner)
    {
        invokeStandardVirtualMethod(4, (byte) 2, new Parameter[]{(pIHTMLEditDesigner == null) ? PTR_NULL : new Const((Parameter) pIHTMLEditDesigner)});
    }

    public void getSelectionServices(IMarkupContainer pContainer, ISelectionServices ppSelectionServices)
    {
        // The container goes by value through Const, while the selection-services object goes by
        // address through Pointer so the native call can write the returned interface into it. A
        // null value for either argument becomes PTR_NULL.
        invokeStandardVirtualMethod(5, (byte) 2, new Parameter[]{(pContainer == null) ? PTR_NULL : new Const((Parameter) pContainer), (ppSelectionServices == null) ? PTR_NULL : new Pointer((Parameter) ppSelectionServices)});
    }

    public void moveToSelectionAnchor(IMarkupPointer pPointer)
    {
        invokeStandardVirtualMethod(6, (byte) 2, new Parameter[]{(pPointer == null) ? PTR_NULL : new Const((Parameter) pPointer)});
    }

    public void moveToSelectionEnd(IMarkupPointer pPointer)
    {
        invokeStandardVirtualMethod(7, (byte) 2, new Parameter[]{(pPointer == null) ? PTR_NULL : new Const((Parameter) pPointer)});
    }

    public void selectRange(IMarkupPointer pStart, IMarkupPointer pEnd, _SELECTION_TYPE eType)
    {
        // Both markup pointers go by value, a null one is sent as PTR_NULL, and the selection type
        // enum is passed as it is.
        invokeStandardVirtualMethod(8, (byte) 2, new Parameter[]{(pStart == null) ? PTR_NULL : new Const((Parameter) pStart), (pEnd == null) ? PTR_NULL : new Const((Parameter) pEnd), eType});
    }

    @Override
    public IID getIID()
    {
        return editServicesIid;
    }

    @Override
    public Object clone()
    {
        return new IHTMLEditServicesImpl(this);
    }
}
