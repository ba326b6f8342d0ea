/*
 * Extends the markup-services wrapper with parsing from a global memory handle into a new
 * container, validating elements over a pointer range, and saving a segment list to the clipboard.
 * Its three methods occupy vtable slots 23 through 25 in declaration order, and each passes a
 * Parameter array in native argument order to invokeStandardVirtualMethod. Null arguments become
 * PTR_NULL. Outputs are wrapped in Pointer so the native call can write them into the caller's
 * objects, while read-only inputs go through Const, Pointer.Const, or by value.
 */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Const;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.IHTMLElement;
import com.jniwrapper.win32.mshtml.IMarkupContainer;
import com.jniwrapper.win32.mshtml.IMarkupPointer;
import com.jniwrapper.win32.mshtml.IMarkupServices2;
import com.jniwrapper.win32.mshtml.ISegmentList;
import com.jniwrapper.win32.mshtml._userHGLOBAL;

public class IMarkupServices2Impl extends IMarkupServicesImpl implements IMarkupServices2 {
    /**
     * This constant holds interface identifier.
     */
    public static final String INTERFACE_IDENTIFIER = "{3050F682-98B5-11CF-BB82-00AA00BDCE0B}"; // IMarkupServices2

    /**
     * Created once at class load and returned by getIID.
     */
    private static final IID markupServices2Iid = IID.create(INTERFACE_IDENTIFIER);

    //--- Constructors ---//

    public IMarkupServices2Impl() {
    }

    /**
     * Private and used only by clone.
     */
    private IMarkupServices2Impl(IUnknownImpl enclosingInterface) {
        super(enclosingInterface);
    }

    public IMarkupServices2Impl(IUnknown unknown) {
        super(unknown);
    }

    public IMarkupServices2Impl(CLSID clsid, ClsCtx clsCtx) {
        super(clsid, clsCtx);
    }

    public IMarkupServices2Impl(CLSID clsid, IUnknownImpl enclosingInterface, ClsCtx clsCtx) {
        super(clsid, enclosingInterface, clsCtx);
    }

    //--- IMarkupServices2 Interface Members ---//

    public void parseGlobalEx(_userHGLOBAL hglobal,
                              UInt32 dwFlags,
                              IMarkupContainer pContextContainer,
                              IMarkupContainer ppNewMarkupContainer,
                              IMarkupPointer pTargetStart,
                              IMarkupPointer pTargetEnd) {
        // hglobal goes through Pointer.Const as a read-only pointer to the handle, and dwFlags
        // goes by value. ppNewMarkupContainer is wrapped in Pointer to receive the new container.
        // The context container and both target pointers are read-only inputs through Const.
        invokeStandardVirtualMethod(23,
                (byte) 2,
                new Parameter[]{
            (hglobal == null ? PTR_NULL : new Pointer.Const(hglobal)),
            dwFlags,
            (pContextContainer == null ? PTR_NULL : new Const((Parameter) pContextContainer)),
            (ppNewMarkupContainer == null ? PTR_NULL : new Pointer((Parameter) ppNewMarkupContainer)),
            (pTargetStart == null ? PTR_NULL : new Const((Parameter) pTargetStart)),
            (pTargetEnd == null ? PTR_NULL : new Const((Parameter) pTargetEnd))
        });
    }

    public void validateElements(IMarkupPointer pStart,
                                 IMarkupPointer pEnd,
                                 IMarkupPointer pIEnd,
                                 IMarkupPointer pIBoundEnd,
                                 IHTMLElement ppElemBegin,
                                 IHTMLElement ppElemEnd) {
        // The first three markup pointers go through Const. ppElemBegin and ppElemEnd are wrapped
        // in Pointer so the native call can write the resulting elements back into them.
        invokeStandardVirtualMethod(24,
                (byte) 2,
                new Parameter[]{
            (pStart == null ? PTR_NULL : new Const((Parameter) pStart)),
            (pEnd == null ? PTR_NULL : new Const((Parameter) pEnd)),
            (pIEnd == null ? PTR_NULL : new Const((Parameter) pIEnd)),
            (pIBoundEnd == null ? PTR_NULL : (Parameter) pIBoundEnd),
            (ppElemBegin == null ? PTR_NULL : new Pointer((Parameter) ppElemBegin)),
            (ppElemEnd == null ? PTR_NULL : new Pointer((Parameter) ppElemEnd))
        });
    }

    public void saveSegmentsToClipboard(ISegmentList pSegmentList,
                                        UInt32 dwFlags) {
        // The segment list goes through Const and dwFlags by value.
        invokeStandardVirtualMethod(25,
                (byte) 2,
                new Parameter[]{
            (pSegmentList == null ? PTR_NULL : new Const((Parameter) pSegmentList)),
            dwFlags
        });
    }

    //--- IUnknownImpl Class Members ---//

    @Override
    public IID getIID() {
        return markupServices2Iid;
    }

    @Override
    public Object clone() {
        // Wraps this instance through the private constructor.
        return new IMarkupServices2Impl(this);
    }
}
