/*
 * Extends the markup-pointer wrapper with word-break and URL tests, numeric markup positions,
 * bounded unit moves and moving into an element's content. Its six methods use vtable slots 24
 * through 29, directly after IMarkupPointerImpl's last slot, 23, so the numbering in both classes
 * must stay in step. Flags and positions come back in caller-supplied Int32 objects wrapped in
 * Pointer. Other inputs go by value or through Const, and any null becomes PTR_NULL.
 */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Const;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.IHTMLElement;
import com.jniwrapper.win32.mshtml.IMarkupContainer;
import com.jniwrapper.win32.mshtml.IMarkupPointer;
import com.jniwrapper.win32.mshtml.IMarkupPointer2;
import com.jniwrapper.win32.mshtml._MOVEUNIT_ACTION;

public class IMarkupPointer2Impl extends IMarkupPointerImpl implements IMarkupPointer2 {

    /**
     * This constant holds interface identifier.
     */
    public static final String INTERFACE_IDENTIFIER = "{3050F675-98B5-11CF-BB82-00AA00BDCE0B}"; // IMarkupPointer2

    /**
     * Returned by getIID in place of the base class's identifier, so this wrapper reports the
     * derived interface.
     */
    private static final IID markupPointer2Iid = IID.create(INTERFACE_IDENTIFIER);

    //--- Constructors ---//

    public IMarkupPointer2Impl() {
    }

    /**
     * Private and used only by clone; its super call resolves to the protected IUnknownImpl
     * constructor of IMarkupPointerImpl.
     */
    private IMarkupPointer2Impl(IUnknownImpl enclosingInterface) {
        super(enclosingInterface);
    }

    public IMarkupPointer2Impl(IUnknown unknown) {
        super(unknown);
    }

    public IMarkupPointer2Impl(CLSID clsid, ClsCtx clsCtx) {
        super(clsid, clsCtx);
    }

    public IMarkupPointer2Impl(CLSID clsid, IUnknownImpl enclosingInterface, ClsCtx clsCtx) {
        super(clsid, enclosingInterface, clsCtx);
    }

    //--- IMarkupPointer2 Interface Members ---//

    public void isAtWordBreak(Int32 pfAtWordBreak) {
        // The flag is written into pfAtWordBreak through Pointer, so read it only after this call
        // returns.
        invokeStandardVirtualMethod(24,
                (byte) 2,
                new Parameter[]{
            (pfAtWordBreak == null ? PTR_NULL : new Pointer(pfAtWordBreak))
        });
    }

    public void getMarkupPosition(Int32 plPosition) {
        // plPosition is filled through Pointer. The same Int32 can then be handed to
        // moveToMarkupPosition, which takes its position by value.
        invokeStandardVirtualMethod(25,
                (byte) 2,
                new Parameter[]{
            (plPosition == null ? PTR_NULL : new Pointer(plPosition))
        });
    }

    public void moveToMarkupPosition(IMarkupContainer pMarkupContainer,
                                     Int32 lPosition) {
        // The container goes through Const and lPosition by value, in that order.
        invokeStandardVirtualMethod(26,
                (byte) 2,
                new Parameter[]{
            (pMarkupContainer == null ? PTR_NULL : new Const((Parameter) pMarkupContainer)),
            lPosition
        });
    }

    public void moveUnitBounded(_MOVEUNIT_ACTION muAction,
                                IMarkupPointer pLimit) {
        // muAction is passed as the enum parameter itself. This is the same action type as the
        // base moveUnit, plus pLimit as a read-only pointer through Const.
        invokeStandardVirtualMethod(27,
                (byte) 2,
                new Parameter[]{
            muAction,
            (pLimit == null ? PTR_NULL : new Const((Parameter) pLimit))
        });
    }

    public void isInsideURL(IMarkupPointer pBound,
                            Int32 pfInside) {
        // pBound is a read-only input through Const, and pfInside is an output written through
        // Pointer.
        invokeStandardVirtualMethod(28,
                (byte) 2,
                new Parameter[]{
            (pBound == null ? PTR_NULL : new Const((Parameter) pBound)),
            (pfInside == null ? PTR_NULL : new Pointer(pfInside))
        });
    }

    public void moveToContent(IHTMLElement pElement,
                              Int32 fAtStart) {
        // fAtStart goes by value as an Int32, while the element is passed through Const.
        invokeStandardVirtualMethod(29,
                (byte) 2,
                new Parameter[]{
            (pElement == null ? PTR_NULL : new Const((Parameter) pElement)),
            fAtStart
        });
    }

    //--- IMarkupPointerImpl Class Members ---//

    @Override
    public IID getIID() {
        return markupPointer2Iid;
    }

    @Override
    public Object clone() {
        // Wraps this instance through the private constructor.
        return new IMarkupPointer2Impl(this);
    }

}
