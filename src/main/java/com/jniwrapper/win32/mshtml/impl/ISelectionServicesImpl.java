/*
 * Proxy for a native selection-services object, forwarding each call to one of virtual table slots
 * 3 through 8 via invokeStandardVirtualMethod. Segments are added from a pair of markup pointers
 * or from an element, and the created ISegment or IElementSegment is written into a
 * caller-supplied object. That segment can later be passed to removeSegment. Null arguments become
 * PTR_NULL, and nothing is returned directly.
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
import com.jniwrapper.win32.mshtml.IElementSegment;
import com.jniwrapper.win32.mshtml.IHTMLElement;
import com.jniwrapper.win32.mshtml.IMarkupContainer;
import com.jniwrapper.win32.mshtml.IMarkupPointer;
import com.jniwrapper.win32.mshtml.ISegment;
import com.jniwrapper.win32.mshtml.ISelectionServices;
import com.jniwrapper.win32.mshtml.ISelectionServicesListener;
import com.jniwrapper.win32.mshtml._SELECTION_TYPE;

public class ISelectionServicesImpl extends IUnknownImpl implements ISelectionServices {
    public static final String INTERFACE_IDENTIFIER = "{3050F684-98B5-11CF-BB82-00AA00BDCE0B}";
    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public ISelectionServicesImpl() {
        super();
    }

    /**
     * Private, and reached only by clone below.
     */
    private ISelectionServicesImpl(IUnknownImpl parent) {
        super(parent);
    }

    public ISelectionServicesImpl(IUnknown unknown) {
        super(unknown);
    }

    public ISelectionServicesImpl(CLSID classID, ClsCtx dwClsContext) {
        super(classID, dwClsContext);
    }

    public ISelectionServicesImpl(CLSID pServer, IUnknownImpl pUnkOuter, ClsCtx dwClsContext) {
        super(pServer, pUnkOuter, dwClsContext);
    }

    /**
     * Slot 3. The selection type goes by value and the listener as a Const input.
     */
    public void setSelectionType(_SELECTION_TYPE eType, ISelectionServicesListener pISelectionServicesListener) {
        invokeStandardVirtualMethod(
                3,
                (byte) 2,
                new Parameter[]{
                eType,
                (pISelectionServicesListener == null) ? (Parameter) PTR_NULL : new Const((Parameter) pISelectionServicesListener)
        }
        );
    }

    /**
     * Slot 4. The container is written into ppIMarkupContainer through a Pointer.
     */
    public void getMarkupContainer(IMarkupContainer ppIMarkupContainer) {
        invokeStandardVirtualMethod(4, (byte) 2, new Parameter[]{(ppIMarkupContainer == null) ? (Parameter) PTR_NULL : new Pointer((Parameter) ppIMarkupContainer)});
    }

    /**
     * Slot 5. The start and finish pointers are inputs, and the new segment comes back through the
     * Pointer-wrapped lplpSegment.
     */
    public void addSegment(IMarkupPointer pIMarkupPointerStart, IMarkupPointer pIMarkupPointerFinish, ISegment lplpSegment) {
        invokeStandardVirtualMethod(
                5,
                (byte) 2,
                new Parameter[]{
                (pIMarkupPointerStart == null) ? (Parameter) PTR_NULL : new Const((Parameter) pIMarkupPointerStart),
                (pIMarkupPointerFinish == null) ? (Parameter) PTR_NULL : new Const((Parameter) pIMarkupPointerFinish),
                (lplpSegment == null) ? (Parameter) PTR_NULL : new Pointer((Parameter) lplpSegment)
        }
        );
    }

    /**
     * Slot 6. The element is an input, and the resulting element segment is written into
     * lplpElementSegment.
     */
    public void addElementSegment(IHTMLElement pIHTMLElement, IElementSegment lplpElementSegment) {
        invokeStandardVirtualMethod(
                6,
                (byte) 2,
                new Parameter[]{
                (pIHTMLElement == null) ? (Parameter) PTR_NULL : new Const((Parameter) pIHTMLElement),
                (lplpElementSegment == null) ? (Parameter) PTR_NULL : new Pointer((Parameter) lplpElementSegment)
        }
        );
    }

    /**
     * Slot 7. The segment to drop goes as a Const input, for example one filled earlier by
     * addSegment.
     */
    public void removeSegment(ISegment pISegment) {
        invokeStandardVirtualMethod(7, (byte) 2, new Parameter[]{(pISegment == null) ? (Parameter) PTR_NULL : new Const((Parameter) pISegment)});
    }

    /**
     * Slot 8. The listener is written into ppIListener through a Pointer.
     */
    public void getSelectionServicesListener(ISelectionServicesListener ppIListener) {
        invokeStandardVirtualMethod(8, (byte) 2, new Parameter[]{(ppIListener == null) ? (Parameter) PTR_NULL : new Pointer((Parameter) ppIListener)});
    }

    @Override
    public IID getIID() {
        return iid;
    }

    /**
     * Creates a new instance of ISelectionServicesImpl initialized by clone of this object.
     *
     * @return the clone of this object.
     */
    @Override
    public Object clone() {
        // Builds the copy through the private parent constructor, so it wraps this proxy.
        return new ISelectionServicesImpl((ISelectionServicesImpl) this);
    }
}
