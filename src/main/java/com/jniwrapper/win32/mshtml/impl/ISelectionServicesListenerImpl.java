/*
 * Proxy for a native selection-services listener, forwarding five calls to virtual table slots 3
 * through 7 via invokeStandardVirtualMethod. The two undo calls take no arguments. The other calls
 * pass markup pointers and a listener as Const inputs, or return a BStr detail through a Pointer.
 * The listener type is the same one ISelectionServicesImpl.setSelectionType and onChangeType take
 * as an argument.
 */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Const;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.IMarkupPointer;
import com.jniwrapper.win32.mshtml.ISelectionServicesListener;
import com.jniwrapper.win32.mshtml._SELECTION_TYPE;

public class ISelectionServicesListenerImpl extends IUnknownImpl implements ISelectionServicesListener {
    public static final String INTERFACE_IDENTIFIER = "{3050F699-98B5-11CF-BB82-00AA00BDCE0B}";
    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public ISelectionServicesListenerImpl() {
        super();
    }

    /**
     * Private, and used only by clone below.
     */
    private ISelectionServicesListenerImpl(IUnknownImpl parent) {
        super(parent);
    }

    public ISelectionServicesListenerImpl(IUnknown unknown) {
        super(unknown);
    }

    public ISelectionServicesListenerImpl(CLSID classID, ClsCtx dwClsContext) {
        super(classID, dwClsContext);
    }

    public ISelectionServicesListenerImpl(CLSID pServer, IUnknownImpl pUnkOuter, ClsCtx dwClsContext) {
        super(pServer, pUnkOuter, dwClsContext);
    }

    /**
     * Slot 3, called with an empty Parameter array.
     */
    public void beginSelectionUndo() {
        invokeStandardVirtualMethod(3, (byte) 2, new Parameter[]{});
    }

    /**
     * Slot 4, which also takes no arguments.
     */
    public void endSelectionUndo() {
        invokeStandardVirtualMethod(4, (byte) 2, new Parameter[]{});
    }

    /**
     * Slot 5. Four markup pointers go in the fixed order start, finish, end, anchor, all as
     * inputs; a null one becomes PTR_NULL.
     */
    public void onSelectedElementExit(IMarkupPointer pStart, IMarkupPointer pFinish, IMarkupPointer pEnd, IMarkupPointer pAnchor) {
        invokeStandardVirtualMethod(
                5,
                (byte) 2,
                new Parameter[]{
                (pStart == null) ? (Parameter) PTR_NULL : new Const((Parameter) pStart),
                (pFinish == null) ? (Parameter) PTR_NULL : new Const((Parameter) pFinish),
                (pEnd == null) ? (Parameter) PTR_NULL : new Const((Parameter) pEnd),
                (pAnchor == null) ? (Parameter) PTR_NULL : new Const((Parameter) pAnchor)
        }
        );
    }

    /**
     * Slot 6. The argument layout matches ISelectionServicesImpl.setSelectionType: the type by
     * value, then the listener as Const.
     */
    public void onChangeType(_SELECTION_TYPE eType, ISelectionServicesListener pISelectionServicesListener) {
        invokeStandardVirtualMethod(
                6,
                (byte) 2,
                new Parameter[]{
                eType,
                (pISelectionServicesListener == null) ? (Parameter) PTR_NULL : new Const((Parameter) pISelectionServicesListener)
        }
        );
    }

    /**
     * Slot 7. The detail string is written into bstrDetail through a Pointer.
     */
    public void getTypeDetail(BStr bstrDetail) {
        invokeStandardVirtualMethod(7, (byte) 2, new Parameter[]{(bstrDetail == null) ? (Parameter) PTR_NULL : new Pointer(bstrDetail)});
    }

    @Override
    public IID getIID() {
        return iid;
    }

    /**
     * Creates a new instance of ISelectionServicesListenerImpl initialized by clone of this object.
     *
     * @return the clone of this object.
     */
    @Override
    public Object clone() {
        // Copies by wrapping this proxy through the private parent constructor.
        return new ISelectionServicesListenerImpl((ISelectionServicesListenerImpl) this);
    }
}
