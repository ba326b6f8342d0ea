/*
 * Proxy for a native text-fragment list, whose five methods forward to virtual table slots 3
 * through 7 via invokeStandardVirtualMethod. Fragments are addressed by an Int32 index passed by
 * value. getTextFragCount and findTextFragFromMarkupPointer write results into Int32 objects the
 * caller provides. getTextFrag returns a BStr, while insertTextFrag passes one in.
 */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Const;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.IMarkupPointer;
import com.jniwrapper.win32.mshtml.IMarkupTextFrags;

public class IMarkupTextFragsImpl extends IUnknownImpl implements IMarkupTextFrags {
    /**
     * Parsed once into the static iid, which is shared by all instances.
     */
    public static final String INTERFACE_IDENTIFIER = "{3050F5FA-98B5-11CF-BB82-00AA00BDCE0B}";
    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IMarkupTextFragsImpl() {
        super();
    }

    /**
     * Private, so only clone inside this class builds a proxy from an existing one.
     */
    private IMarkupTextFragsImpl(IUnknownImpl parent) {
        super(parent);
    }

    public IMarkupTextFragsImpl(IUnknown unknown) {
        super(unknown);
    }

    public IMarkupTextFragsImpl(CLSID classID, ClsCtx dwClsContext) {
        super(classID, dwClsContext);
    }

    public IMarkupTextFragsImpl(CLSID pServer, IUnknownImpl pUnkOuter, ClsCtx dwClsContext) {
        super(pServer, pUnkOuter, dwClsContext);
    }

    /**
     * Slot 3. The count is written into lpCount through a Pointer; a null argument sends a null
     * address.
     */
    public void getTextFragCount(Int32 lpCount) {
        invokeStandardVirtualMethod(3, (byte) 2, new Parameter[]{(lpCount == null) ? (Parameter) PTR_NULL : new Pointer(lpCount)});
    }

    /**
     * Slot 4. iFrag goes by value, the fragment text is returned into pBStr through a Pointer, and
     * the markup pointer is a Const input.
     */
    public void getTextFrag(Int32 iFrag, BStr pBStr, IMarkupPointer pIMarkupPointer) {
        invokeStandardVirtualMethod(4, (byte) 2, new Parameter[]{iFrag, (pBStr == null) ? (Parameter) PTR_NULL : new Pointer(pBStr), (pIMarkupPointer == null) ? (Parameter) PTR_NULL : new Const((Parameter) pIMarkupPointer)});
    }

    /**
     * Slot 5, whose only argument is the fragment index, passed by value.
     */
    public void removeTextFrag(Int32 iFrag) {
        invokeStandardVirtualMethod(5, (byte) 2, new Parameter[]{iFrag});
    }

    /**
     * Slot 6. It has the same order as getTextFrag, but pBStr is wrapped in Const, so the string
     * is sent in instead of being filled.
     */
    public void insertTextFrag(Int32 iFrag, BStr pBStr, IMarkupPointer pIMarkupPointer) {
        invokeStandardVirtualMethod(6, (byte) 2, new Parameter[]{iFrag, (pBStr == null) ? (Parameter) PTR_NULL : new Const(pBStr), (pIMarkupPointer == null) ? (Parameter) PTR_NULL : new Const((Parameter) pIMarkupPointer)});
    }

    /**
     * Slot 7. The markup pointer is an input, and the fragment index and the offset within it come
     * back through two Pointer-wrapped Int32 objects.
     */
    public void findTextFragFromMarkupPointer(IMarkupPointer pIMarkupPointer, Int32 lpFrag, Int32 lpOffset) {
        invokeStandardVirtualMethod(
                7,
                (byte) 2,
                new Parameter[]{
                (pIMarkupPointer == null) ? (Parameter) PTR_NULL : new Const((Parameter) pIMarkupPointer),
                (lpFrag == null) ? (Parameter) PTR_NULL : new Pointer(lpFrag),
                (lpOffset == null) ? (Parameter) PTR_NULL : new Pointer(lpOffset)
        }
        );
    }

    @Override
    public IID getIID() {
        return iid;
    }

    /**
     * Creates a new instance of IMarkupTextFragsImpl initialized by clone of this object.
     *
     * @return the clone of this object.
     */
    @Override
    public Object clone() {
        // Builds the copy through the private parent constructor, wrapping this proxy.
        return new IMarkupTextFragsImpl((IMarkupTextFragsImpl) this);
    }
}
