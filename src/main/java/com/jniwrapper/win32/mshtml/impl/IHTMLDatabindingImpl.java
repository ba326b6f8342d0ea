/*
 * Exposes three BStr properties of a COM dispatch interface as get/set pairs, each on its own
 * vtable slot: DataFld on 7 and 8, DataSrc on 9 and 10, DataFormatAs on 11 and 12. Setters send
 * the BStr, or PTR_NULL when given null. Getters pass a Pointer to a new BStr, which the native
 * call fills before it is returned. The pairs share no Java-side state.
 */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Const;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.IHTMLDatabinding;

public class IHTMLDatabindingImpl extends IDispatchImpl implements IHTMLDatabinding
{
    public static final String INTERFACE_IDENTIFIER = "{3050F3F2-98B5-11CF-BB82-00AA00BDCE0B}";

    /**
     * Built once from the GUID string and shared by all instances through getIID.
     */
    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLDatabindingImpl()
    {
        super();
    }

    private IHTMLDatabindingImpl(IUnknownImpl iUnknown)
    {
        super(iUnknown);
    }

    public IHTMLDatabindingImpl(IUnknown iUnknown)
    {
        super(iUnknown);
    }

    public IHTMLDatabindingImpl(CLSID classId, ClsCtx context)
    {
        super(classId, context);
    }

    public IHTMLDatabindingImpl(CLSID clsid, IUnknownImpl outerUnknown, ClsCtx dwClsContext)
    {
        super(clsid, outerUnknown, dwClsContext);
    }

    /**
     * Each setter sits one slot before its getter; if the native interface order changes, both
     * indices must move together.
     */
    public void setDataFld(BStr value)
    {
        invokeStandardVirtualMethod(7, (byte) 2,
                                    new Parameter[]{
                                        value == null ? PTR_NULL : new Const(value)
                                    }
        );
    }

    /**
     * A new BStr object is always returned, never null, holding whatever the native call wrote.
     */
    public BStr getDataFld()
    {
        BStr retVal = new BStr();

        invokeStandardVirtualMethod(8, (byte) 2,
                                    new Parameter[]{
                                        new Pointer(retVal)
                                    }
        );

        return retVal;
    }

    public void setDataSrc(BStr value)
    {
        invokeStandardVirtualMethod(9, (byte) 2,
                                    new Parameter[]{
                                        value == null ? PTR_NULL : new Const(value)
                                    }
        );
    }

    public BStr getDataSrc()
    {
        BStr retVal = new BStr();

        invokeStandardVirtualMethod(10, (byte) 2,
                                    new Parameter[]{
                                        new Pointer(retVal)
                                    }
        );

        return retVal;
    }

    /**
     * Follows the same null rule as the other setters: null becomes PTR_NULL rather than a Const.
     */
    public void setDataFormatAs(BStr value)
    {
        invokeStandardVirtualMethod(11, (byte) 2,
                                    new Parameter[]{
                                        value == null ? PTR_NULL : new Const(value)
                                    }
        );
    }

    public BStr getDataFormatAs()
    {
        BStr retVal = new BStr();

        invokeStandardVirtualMethod(12, (byte) 2,
                                    new Parameter[]{
                                        new Pointer(retVal)
                                    }
        );

        return retVal;
    }

    public IID getIID()
    {
        return iid;
    }

    /**
     * Creates another wrapper around the same COM object; no property values are copied.
     */
    public Object clone()
    {
        return new IHTMLDatabindingImpl(this);
    }
}
