/*
 * Proxy for a native segment object whose one call, getPointers, forwards to virtual table slot 3
 * via invokeStandardVirtualMethod. Both markup pointers are passed as Const inputs, or as PTR_NULL
 * when null, so callers supply existing pointer objects.
 */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Const;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.IMarkupPointer;
import com.jniwrapper.win32.mshtml.ISegment;

public class ISegmentImpl extends IUnknownImpl implements ISegment {
    public static final String INTERFACE_IDENTIFIER = "{3050F683-98B5-11CF-BB82-00AA00BDCE0B}";
    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public ISegmentImpl() {
        super();
    }

    /**
     * Protected parent constructor used by clone, so the copy wraps this proxy.
     */
    protected ISegmentImpl(IUnknownImpl parent) {
        super(parent);
    }

    public ISegmentImpl(IUnknown unknown) {
        super(unknown);
    }

    public ISegmentImpl(CLSID classID, ClsCtx dwClsContext) {
        super(classID, dwClsContext);
    }

    public ISegmentImpl(CLSID pServer, IUnknownImpl pUnkOuter, ClsCtx dwClsContext) {
        super(pServer, pUnkOuter, dwClsContext);
    }

    /**
     * Slot 3. The start and finish pointers go in that order, each as a Const, or as PTR_NULL when
     * null.
     */
    public void getPointers(IMarkupPointer ppPointerStart, IMarkupPointer ppPointerFinish) {
        invokeStandardVirtualMethod(
                3,
                (byte) 2,
                new Parameter[]{
                (ppPointerStart == null) ? (Parameter) PTR_NULL : new Const((Parameter) ppPointerStart),
                (ppPointerFinish == null) ? (Parameter) PTR_NULL : new Const((Parameter) ppPointerFinish)
        }
        );
    }

    @Override
    public IID getIID() {
        return iid;
    }

    /**
     * Creates a new instance of ISegmentImpl initialized by clone of this object.
     *
     * @return the clone of this object.
     */
    @Override
    public Object clone() {
        // Copies by wrapping this proxy rather than creating a new COM object.
        return new ISegmentImpl((ISegmentImpl) this);
    }
}
