/*
 * Wraps the second markup-container COM interface, adding change logs, dirty-range tracking, a
 * version number and the master element to the inherited container wrapper. The dirty-range calls
 * only work in order. registerForDirtyRange writes a cookie into the caller's UInt32, and that
 * same value is then passed by value to getAndClearDirtyRange and unRegisterForDirtyRange. All
 * methods except getVersionNumber go through invokeStandardVirtualMethod, with null arguments
 * mapped to PTR_NULL. getVersionNumber instead reads the native method's own return value.
 */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Const;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.IHTMLChangeLog;
import com.jniwrapper.win32.mshtml.IHTMLChangeSink;
import com.jniwrapper.win32.mshtml.IHTMLElement;
import com.jniwrapper.win32.mshtml.IMarkupContainer2;
import com.jniwrapper.win32.mshtml.IMarkupPointer;

public class IMarkupContainer2Impl extends IMarkupContainerImpl implements IMarkupContainer2 {

    /**
     * This constant holds interface identifier.
     */
    public static final String INTERFACE_IDENTIFIER = "{3050F648-98B5-11CF-BB82-00AA00BDCE0B}"; // IMarkupContainer2

    /**
     * Created once at class load and returned unchanged by getIID.
     */
    private static final IID markupContainer2Iid = IID.create(INTERFACE_IDENTIFIER);

    //--- Constructors ---//

    public IMarkupContainer2Impl() {
    }

    /**
     * Private and used only by clone to wrap the current instance.
     */
    private IMarkupContainer2Impl(IUnknownImpl enclosingInterface) {
        super(enclosingInterface);
    }

    public IMarkupContainer2Impl(IUnknown unknown) {
        super(unknown);
    }

    public IMarkupContainer2Impl(CLSID clsid, ClsCtx clsCtx) {
        super(clsid, clsCtx);
    }

    public IMarkupContainer2Impl(CLSID clsid, IUnknownImpl enclosingInterface, ClsCtx clsCtx) {
        super(clsid, enclosingInterface, clsCtx);
    }

    //--- IMarkupContainer2 Interface Members ---//

    public void createChangeLog(IHTMLChangeSink pHTMLChangeSink,
                                IHTMLChangeLog ppHTMLChangeLog,
                                Int32 fForward,
                                Int32 fTree) {
        // fForward and fTree are Int32 objects passed by value, so the native side only reads
        // them. ppHTMLChangeLog goes in a Pointer so the created log can be written back into the
        // caller's object, which must also be a Parameter for the cast to succeed.
        invokeStandardVirtualMethod(4,
                (byte) 2,
                new Parameter[]{
            (pHTMLChangeSink == null ? PTR_NULL : new Const((Parameter) pHTMLChangeSink)),
            (ppHTMLChangeLog == null ? PTR_NULL : new Pointer((Parameter) ppHTMLChangeLog)),
            fForward,
            fTree
        });
    }

    public void registerForDirtyRange(IHTMLChangeSink pChangeSink,
                                      UInt32 pdwCookie) {
        // pdwCookie is wrapped in Pointer so the native method fills it in. Keep that UInt32 and
        // pass it unchanged to getAndClearDirtyRange and unRegisterForDirtyRange. A null pdwCookie
        // sends a null pointer, which leaves the caller with no cookie for those later calls.
        invokeStandardVirtualMethod(5,
                (byte) 2,
                new Parameter[]{
            (pChangeSink == null ? PTR_NULL : new Const((Parameter) pChangeSink)),
            (pdwCookie == null ? PTR_NULL : new Pointer(pdwCookie))
        });
    }

    public void unRegisterForDirtyRange(UInt32 dwCookie) {
        // Takes the cookie by value, so it must carry the value that registerForDirtyRange wrote
        // earlier.
        invokeStandardVirtualMethod(6,
                (byte) 2,
                new Parameter[]{
            dwCookie
        });
    }

    public void getAndClearDirtyRange(UInt32 dwCookie,
                                      IMarkupPointer ppIBegin,
                                      IMarkupPointer ppIEnd) {
        // The cookie goes by value and selects which registration's range is read and cleared. The
        // two markup pointers follow it, in that order.
        invokeStandardVirtualMethod(7,
                (byte) 2,
                new Parameter[]{
            dwCookie,
            (ppIBegin == null ? PTR_NULL : new Const((Parameter) ppIBegin)),
            (ppIEnd == null ? PTR_NULL : new Const((Parameter) ppIEnd))
        });
    }

    public Int32 getVersionNumber() {
        Int32 returnValue = new Int32();
        // Unlike the other methods, the result is the native method's return value.
        // invokeVirtualMethod writes it into returnValue, and the empty Parameter array means no
        // arguments are sent. A new Int32 is allocated on each call, so callers never share the
        // result object.
        invokeVirtualMethod(8,
                (byte) 2,
                returnValue,
                new Parameter[]{
        });
        return returnValue;
    }

    public void getMasterElement(IHTMLElement ppMasterElement) {
        // ppMasterElement receives the element through Pointer. It must be an object that is also
        // a Parameter, or the cast fails before the native call.
        invokeStandardVirtualMethod(9,
                (byte) 2,
                new Parameter[]{
            (ppMasterElement == null ? PTR_NULL : new Pointer((Parameter) ppMasterElement))
        });
    }

    //--- IUnknownImpl Class Members ---//

    @Override
    public IID getIID() {
        return markupContainer2Iid;
    }

    @Override
    public Object clone() {
        // Wraps this instance through the private constructor.
        return new IMarkupContainer2Impl(this);
    }
}
