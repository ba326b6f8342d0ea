/*
 * Wraps the native markup-pointer COM interface, exposing 21 methods in consecutive vtable slots 3
 * through 23 that position, move, compare and query a pointer within markup. Every method builds a
 * Parameter array in native argument order and calls invokeStandardVirtualMethod. Results are
 * written into caller-supplied objects wrapped in Pointer. Inputs go by value, through Const, or
 * through Pointer.Const, and any null argument becomes PTR_NULL. Paired getters and setters such
 * as gravity and setGravity sit in adjacent slots: the getter passes a Pointer to receive the
 * value, and the setter passes the value itself.
 */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Const;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt16;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.IHTMLDocument2;
import com.jniwrapper.win32.mshtml.IHTMLElement;
import com.jniwrapper.win32.mshtml.IMarkupContainer;
import com.jniwrapper.win32.mshtml.IMarkupPointer;
import com.jniwrapper.win32.mshtml._ELEMENT_ADJACENCY;
import com.jniwrapper.win32.mshtml._MARKUP_CONTEXT_TYPE;
import com.jniwrapper.win32.mshtml._MOVEUNIT_ACTION;
import com.jniwrapper.win32.mshtml._POINTER_GRAVITY;

public class IMarkupPointerImpl extends IUnknownImpl implements IMarkupPointer {

    /**
     * This constant holds interface identifier.
     */
    public static final String INTERFACE_IDENTIFIER = "{3050F49F-98B5-11CF-BB82-00AA00BDCE0B}"; // IMarkupPointer

    /**
     * Created once at class load and returned by getIID.
     */
    private static final IID markupPointerIid = IID.create(INTERFACE_IDENTIFIER);

    //--- Constructors ---//

    public IMarkupPointerImpl() {
    }

    /**
     * Protected rather than private so that IMarkupPointer2Impl's private constructor can reach it
     * through super; clone here also uses it.
     */
    protected IMarkupPointerImpl(IUnknownImpl enclosingInterface) {
        super(enclosingInterface);
    }

    public IMarkupPointerImpl(IUnknown unknown) {
        super(unknown);
    }

    public IMarkupPointerImpl(CLSID clsid, ClsCtx clsCtx) {
        super(clsid, clsCtx);
    }

    public IMarkupPointerImpl(CLSID clsid, IUnknownImpl enclosingInterface, ClsCtx clsCtx) {
        super(clsid, enclosingInterface, clsCtx);
    }

    //--- IMarkupPointer Interface Members ---//

    public void owningDoc(IHTMLDocument2 ppDoc) {
        // ppDoc receives the owning document through Pointer, and it must also be a Parameter for
        // the cast to work.
        invokeStandardVirtualMethod(3,
                (byte) 2,
                new Parameter[]{
            (ppDoc == null ? PTR_NULL : new Pointer((Parameter) ppDoc))
        });
    }

    public void gravity(_POINTER_GRAVITY peGravity) {
        // Reads the gravity into peGravity through Pointer. setGravity in the next slot sends the
        // value by value instead.
        invokeStandardVirtualMethod(4,
                (byte) 2,
                new Parameter[]{
            (peGravity == null ? PTR_NULL : new Pointer(peGravity))
        });
    }

    public void setGravity(_POINTER_GRAVITY eGravity) {
        // The enum parameter is passed directly, so the native side receives its value rather than
        // an address.
        invokeStandardVirtualMethod(5,
                (byte) 2,
                new Parameter[]{
            eGravity
        });
    }

    /**
     * Same read pattern as gravity: pfCling is filled through Pointer, and setCling in slot 7
     * writes the value by value.
     */
    public void cling(Int32 pfCling) {
        invokeStandardVirtualMethod(6,
                (byte) 2,
                new Parameter[]{
            (pfCling == null ? PTR_NULL : new Pointer(pfCling))
        });
    }

    public void setCling(Int32 fCling) {
        invokeStandardVirtualMethod(7,
                (byte) 2,
                new Parameter[]{
            fCling
        });
    }

    public void unposition() {
        // The empty Parameter array means the native method receives no arguments beyond the
        // interface itself.
        invokeStandardVirtualMethod(8,
                (byte) 2,
                new Parameter[]{
        });
    }

    public void isPositioned(Int32 pfPositioned) {
        // The flag is written into pfPositioned through Pointer.
        invokeStandardVirtualMethod(9,
                (byte) 2,
                new Parameter[]{
            (pfPositioned == null ? PTR_NULL : new Pointer(pfPositioned))
        });
    }

    public void getContainer(IMarkupContainer ppContainer) {
        // ppContainer receives the container through Pointer.
        invokeStandardVirtualMethod(10,
                (byte) 2,
                new Parameter[]{
            (ppContainer == null ? PTR_NULL : new Pointer((Parameter) ppContainer))
        });
    }

    public void moveAdjacentToElement(IHTMLElement pElement,
                                      _ELEMENT_ADJACENCY eAdj) {
        // pElement goes through Const and eAdj by value, so neither is written back.
        invokeStandardVirtualMethod(11,
                (byte) 2,
                new Parameter[]{
            (pElement == null ? PTR_NULL : new Const((Parameter) pElement)),
            eAdj
        });
    }

    public void moveToPointer(IMarkupPointer pPointer) {
        // The target pointer is a read-only input through Const.
        invokeStandardVirtualMethod(12,
                (byte) 2,
                new Parameter[]{
            (pPointer == null ? PTR_NULL : new Const((Parameter) pPointer))
        });
    }

    public void moveToContainer(IMarkupContainer pContainer,
                                Int32 fAtStart) {
        // pContainer goes through Const and fAtStart by value.
        invokeStandardVirtualMethod(13,
                (byte) 2,
                new Parameter[]{
            (pContainer == null ? PTR_NULL : new Const((Parameter) pContainer)),
            fAtStart
        });
    }

    public void left(Int32 fMove,
                     _MARKUP_CONTEXT_TYPE peContext,
                     IHTMLElement ppElement,
                     Int32 plCch,
                     UInt16 pchText) {
        // fMove goes by value. The other four arguments are outputs wrapped in Pointer, and any
        // that is null is sent as PTR_NULL in its place. pchText is a single UInt16, so the native
        // side receives the address of one 16-bit value.
        invokeStandardVirtualMethod(14,
                (byte) 2,
                new Parameter[]{
            fMove,
            (peContext == null ? PTR_NULL : new Pointer(peContext)),
            (ppElement == null ? PTR_NULL : new Pointer((Parameter) ppElement)),
            (plCch == null ? PTR_NULL : new Pointer(plCch)),
            (pchText == null ? PTR_NULL : new Pointer(pchText))
        });
    }

    public void right(Int32 fMove,
                      _MARKUP_CONTEXT_TYPE peContext,
                      IHTMLElement ppElement,
                      Int32 plCch,
                      UInt16 pchText) {
        // Mirrors left at slot 15 with an identical argument layout, so a change to either
        // method's parameters should be made to both.
        invokeStandardVirtualMethod(15,
                (byte) 2,
                new Parameter[]{
            fMove,
            (peContext == null ? PTR_NULL : new Pointer(peContext)),
            (ppElement == null ? PTR_NULL : new Pointer((Parameter) ppElement)),
            (plCch == null ? PTR_NULL : new Pointer(plCch)),
            (pchText == null ? PTR_NULL : new Pointer(pchText))
        });
    }

    public void currentScope(IHTMLElement ppElemCurrent) {
        // ppElemCurrent receives the element through Pointer.
        invokeStandardVirtualMethod(16,
                (byte) 2,
                new Parameter[]{
            (ppElemCurrent == null ? PTR_NULL : new Pointer((Parameter) ppElemCurrent))
        });
    }

    public void isLeftOf(IMarkupPointer pPointerThat,
                         Int32 pfResult) {
        // The four ordering tests and isEqualTo, in slots 17 through 21, share one layout: the
        // other pointer goes through Const and the Int32 result through Pointer.
        invokeStandardVirtualMethod(17,
                (byte) 2,
                new Parameter[]{
            (pPointerThat == null ? PTR_NULL : new Const((Parameter) pPointerThat)),
            (pfResult == null ? PTR_NULL : new Pointer(pfResult))
        });
    }

    public void isLeftOfOrEqualTo(IMarkupPointer pPointerThat,
                                  Int32 pfResult) {
        invokeStandardVirtualMethod(18,
                (byte) 2,
                new Parameter[]{
            (pPointerThat == null ? PTR_NULL : new Const((Parameter) pPointerThat)),
            (pfResult == null ? PTR_NULL : new Pointer(pfResult))
        });
    }

    public void isRightOf(IMarkupPointer pPointerThat,
                          Int32 pfResult) {
        invokeStandardVirtualMethod(19,
                (byte) 2,
                new Parameter[]{
            (pPointerThat == null ? PTR_NULL : new Const((Parameter) pPointerThat)),
            (pfResult == null ? PTR_NULL : new Pointer(pfResult))
        });
    }

    public void isRightOfOrEqualTo(IMarkupPointer pPointerThat,
                                   Int32 pfResult) {
        invokeStandardVirtualMethod(20,
                (byte) 2,
                new Parameter[]{
            (pPointerThat == null ? PTR_NULL : new Const((Parameter) pPointerThat)),
            (pfResult == null ? PTR_NULL : new Pointer(pfResult))
        });
    }

    public void isEqualTo(IMarkupPointer pPointerThat,
                          Int32 pfAreEqual) {
        invokeStandardVirtualMethod(21,
                (byte) 2,
                new Parameter[]{
            (pPointerThat == null ? PTR_NULL : new Const((Parameter) pPointerThat)),
            (pfAreEqual == null ? PTR_NULL : new Pointer(pfAreEqual))
        });
    }

    public void moveUnit(_MOVEUNIT_ACTION muAction) {
        // The action is passed by value. IMarkupPointer2Impl.moveUnitBounded takes the same action
        // type plus a limit pointer.
        invokeStandardVirtualMethod(22,
                (byte) 2,
                new Parameter[]{
            muAction
        });
    }

    public void findText(UInt16 pchSearch,
                         UInt32 dwFlags,
                         IMarkupPointer pIEnd,
                         IMarkupPointer pIBoundEnd) {
        // pchSearch is wrapped in Pointer.Const, a read-only pointer to a single UInt16, and
        // dwFlags goes by value. Both markup pointers go through Const, in the order end, then
        // bound end.
        invokeStandardVirtualMethod(23,
                (byte) 2,
                new Parameter[]{
            (pchSearch == null ? PTR_NULL : new Pointer.Const(pchSearch)),
            dwFlags,
            (pIEnd == null ? PTR_NULL : new Const((Parameter) pIEnd)),
            (pIBoundEnd == null ? PTR_NULL : new Const((Parameter) pIBoundEnd))
        });
    }


    //--- IUnknownImpl Class Members ---//

    @Override
    public IID getIID() {
        return markupPointerIid;
    }

    @Override
    public Object clone() {
        // Builds a fresh wrapper through the protected enclosing-interface constructor.
        return new IMarkupPointerImpl(this);
    }
}
