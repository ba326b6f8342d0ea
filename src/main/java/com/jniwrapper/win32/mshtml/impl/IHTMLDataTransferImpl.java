/*
 * Wraps a COM dispatch interface and turns its data-transfer calls into Java methods. Each method
 * packs its arguments into a Parameter array and calls invokeStandardVirtualMethod with a fixed
 * slot index, from 7 to 13. Setters pass a BStr or Variant, or PTR_NULL when the caller gives
 * null. Getters allocate an empty result object and pass a Pointer to it, so the native call fills
 * it in before it is returned. getIID and clone let callers identify and duplicate the wrapper.
 */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Const;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.IHTMLDataTransfer;

public class IHTMLDataTransferImpl extends IDispatchImpl implements IHTMLDataTransfer
{
    /**
     * Interface GUID in registry string form, parsed once into iid below.
     */
    public static final String INTERFACE_IDENTIFIER = "{3050F4B3-98B5-11CF-BB82-00AA00BDCE0B}";

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLDataTransferImpl()
    {
        super();
    }

    private IHTMLDataTransferImpl(IUnknownImpl iUnknown)
    {
        super(iUnknown);
    }

    public IHTMLDataTransferImpl(IUnknown iUnknown)
    {
        super(iUnknown);
    }

    public IHTMLDataTransferImpl(CLSID classId, ClsCtx context)
    {
        super(classId, context);
    }

    public IHTMLDataTransferImpl(CLSID clsid, IUnknownImpl outerUnknown, ClsCtx dwClsContext)
    {
        super(clsid, outerUnknown, dwClsContext);
    }

    /**
     * Slot 7 follows the seven IUnknown and IDispatch slots (0 to 6), so every index here must
     * match the native interface's declaration order; shifting one calls a different native
     * method. format is passed as a Const, data as a Pointer.Const to the Variant, and the boolean
     * outcome is written into retVal.
     */
    public VariantBool setData(BStr format, Variant data)
    {
        VariantBool retVal = new VariantBool();
        invokeStandardVirtualMethod(7, (byte) 2,
                                    new Parameter[]{
                                        format == null ? PTR_NULL : new Const(format),
                                        data == null ? PTR_NULL : new Pointer.Const(data),
                                        new Pointer(retVal)
                                    });

        return retVal;

    }

    public Variant getData(BStr format)
    {
        Variant retVal = new Variant();

        // A fresh Variant is made on each call, so each result is an independent object that the
        // native side writes into through the Pointer.
        invokeStandardVirtualMethod(8, (byte) 2,
                                    new Parameter[]{
                                        format == null ? PTR_NULL : new Const(format),
                                        new Pointer(retVal)
                                    });

        return retVal;
    }

    public VariantBool clearData(BStr format)
    {
        VariantBool retVal = new VariantBool();

        // Same shape as getData, but the result is a VariantBool rather than a Variant.
        invokeStandardVirtualMethod(9, (byte) 2,
                                    new Parameter[]{
                                        format == null ? PTR_NULL : new Const(format),
                                        new Pointer(retVal)
                                    });

        return retVal;
    }

    /**
     * A null dropEffect reaches the native side as PTR_NULL rather than as a BStr object.
     */
    public void setDropEffect(BStr dropEffect)
    {
        invokeStandardVirtualMethod(10, (byte) 2,
                                    new Parameter[]{
                                        dropEffect == null ? PTR_NULL : new Const(dropEffect)
                                    });
    }

    public BStr getDropEffect()
    {
        BStr dropEffect = new BStr();

        // The getter sits one slot after its setter; the same pairing holds for the effectAllowed
        // slots 12 and 13.
        invokeStandardVirtualMethod(11, (byte) 2,
                                    new Parameter[]{
                                        new Pointer(dropEffect)
                                    });

        return dropEffect;
    }

    public void setEffectAllowed(BStr effectAllowed)
    {
        invokeStandardVirtualMethod(12, (byte) 2,
                                    new Parameter[]{
                                        effectAllowed == null ? PTR_NULL : new Const(effectAllowed)});
    }

    public BStr getEffectAllowed()
    {
        BStr effectAllowed = new BStr();
        invokeStandardVirtualMethod(13, (byte) 2,
                                    new Parameter[]{new Pointer(effectAllowed)});
        return effectAllowed;
    }

    public IID getIID()
    {
        return iid;
    }

    /**
     * Wraps this same interface in a new instance; no native data is copied.
     */
    public Object clone()
    {
        return new IHTMLDataTransferImpl(this);
    }
}
