/*
 * Wraps a native COM highlight-rendering interface so Java code can add, move and remove highlight
 * segments between pairs of display pointers. Each method packs its arguments, in native order,
 * into a Parameter array and calls one fixed vtable slot through invokeStandardVirtualMethod
 * inherited from IUnknownImpl. A null argument is sent as PTR_NULL rather than being rejected in
 * Java. Inputs are wrapped in Const, and the single output in Pointer, so the native call can
 * write the new segment into the caller's object.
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
import com.jniwrapper.win32.mshtml.IDisplayPointer;
import com.jniwrapper.win32.mshtml.IHTMLRenderStyle;
import com.jniwrapper.win32.mshtml.IHighlightRenderingServices;
import com.jniwrapper.win32.mshtml.IHighlightSegment;

public class IHighlightRenderingServicesImpl extends IUnknownImpl implements IHighlightRenderingServices {
    /**
     * This constant holds interface identifier.
     */
    public static final String INTERFACE_IDENTIFIER = "{3050F606-98B5-11CF-BB82-00AA00BDCE0B}"; // IHighlightRenderingServices

    /**
     * Parsed once when the class loads, so getIID hands out this same IID instance on every call.
     */
    private static final IID highlightRenderingServicesIid = IID.create(INTERFACE_IDENTIFIER);

    //--- Constructors ---//

    public IHighlightRenderingServicesImpl() {
    }

    /**
     * Private and called only by clone, which passes the current wrapper in as the enclosing
     * interface.
     */
    private IHighlightRenderingServicesImpl(IUnknownImpl enclosingInterface) {
        super(enclosingInterface);
    }

    public IHighlightRenderingServicesImpl(IUnknown unknown) {
        super(unknown);
    }

    public IHighlightRenderingServicesImpl(CLSID clsid, ClsCtx clsCtx) {
        super(clsid, clsCtx);
    }

    public IHighlightRenderingServicesImpl(CLSID clsid, IUnknownImpl enclosingInterface, ClsCtx clsCtx) {
        super(clsid, enclosingInterface, clsCtx);
    }

    //--- IHighlightRenderingServices Interface Members ---//

    public void addSegment(IDisplayPointer pDispPointerTreeStart,
                           IDisplayPointer pDispPointerTreeEnd,
                           IHTMLRenderStyle pHTMLRenderStyle,
                           IHighlightSegment ppIHighlightSegment) {
        // Slot 3 is the first slot after the three IUnknown methods, and slots 4 and 5 follow in
        // declaration order, so renumbering any call invokes a different native method.
        // ppIHighlightSegment goes in a Pointer because it receives the created segment. Each
        // interface argument is cast to Parameter, so an implementation that is not also a
        // Parameter fails here with ClassCastException.
        invokeStandardVirtualMethod(3,
                (byte) 2,
                new Parameter[]{
            (pDispPointerTreeStart == null ? PTR_NULL : new Const((Parameter) pDispPointerTreeStart)),
            (pDispPointerTreeEnd == null ? PTR_NULL : new Const((Parameter) pDispPointerTreeEnd)),
            (pHTMLRenderStyle == null ? PTR_NULL : new Const((Parameter) pHTMLRenderStyle)),
            (ppIHighlightSegment == null ? PTR_NULL : new Pointer((Parameter) ppIHighlightSegment))
        });

    }

    /**
     * The segment and both display pointers are read-only inputs, so all three go through Const. A
     * null for any of them still reaches the native method, as a null pointer.
     */
    public void moveSegmentToPointers(IHighlightSegment pIHighlightSegment,
                                      IDisplayPointer pDispPointerTreeStart,
                                      IDisplayPointer pDispPointerTreeEnd) {
        invokeStandardVirtualMethod(4,
                (byte) 2,
                new Parameter[]{
            (pIHighlightSegment == null ? PTR_NULL : new Const((Parameter) pIHighlightSegment)),
            (pDispPointerTreeStart == null ? PTR_NULL : new Const((Parameter) pDispPointerTreeStart)),
            (pDispPointerTreeEnd == null ? PTR_NULL: new Const((Parameter) pDispPointerTreeEnd))
        });
    }

    public void removeSegment(IHighlightSegment pIHighlightSegment) {
        invokeStandardVirtualMethod(5,
                (byte) 2,
                new Parameter[]{
            (pIHighlightSegment == null ? PTR_NULL : new Const((Parameter) pIHighlightSegment))
        });
    }

    //--- IUnknownImpl Class Members ---//

    @Override
    public IID getIID() {
        return highlightRenderingServicesIid;
    }

    @Override
    public Object clone() {
        // Builds a fresh wrapper through the private constructor, with this instance as its
        // enclosing interface.
        return new IHighlightRenderingServicesImpl(this);
    }
}
