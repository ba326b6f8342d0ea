package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Const;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.IHTMLUListElement;

/**
 * IHTMLUListElement Object<br>
 * The UL object creates an unordered list.
 */
public class IHTMLUListElementImpl extends IDispatchImpl implements IHTMLUListElement
{
    /**
     * The interface identifier.
     */
    public static final String INTERFACE_IDENTIFIER = "{3050F1DD-98B5-11CF-BB82-00AA00BDCE0B}";
    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLUListElementImpl()
    {
    }

    private IHTMLUListElementImpl(IUnknownImpl iUnknownImpl)
    {
        super(iUnknownImpl);
    }

    public IHTMLUListElementImpl(IUnknown iUnknown)
    {
        super(iUnknown);
    }

    public IHTMLUListElementImpl(CLSID clsid, ClsCtx clsCtx)
    {
        super(clsid, clsCtx);
    }

    public IHTMLUListElementImpl(CLSID clsid, IUnknownImpl iUnknownImpl, ClsCtx clsctx)
    {
        super(clsid, iUnknownImpl, clsctx);
    }

    //----------------------------------------------------------------
    // Properties
    //----------------------------------------------------------------
    /**
     * Sets the compact property for the object.
     *
     * @param defaultSetting Boolean that indicates whether the list is compact.
     */
    public void setCompact(VariantBool defaultSetting)
    {
        // Slots here also start at 7, after the IDispatch methods, and each property puts its
        // setter before its getter. So setCompact is 7, getCompact 8, setType 9 and getType 10.
        invokeStandardVirtualMethod(7, (byte) 2,
            new Parameter[]{
                    defaultSetting
            });
    }

    /**
     * Retrieves the compact property for the object.
     *
     * @return VARIANT_TRUE if the list is compact, or VARIANT_FALSE if not.
     */
    public VariantBool getCompact()
    {
        VariantBool retval = new VariantBool();
        invokeStandardVirtualMethod(8, (byte) 2,
            new Parameter[]{new Pointer(retval)
            });
        return retval;
    }

    /**
     * Sets the style of bullets or numbers used for the list.
     *
     * @param type The style of bullets or numbers.
     */
    public void setType(BStr type)
    {
        invokeStandardVirtualMethod(9, (byte) 2,
            new Parameter[]{
                    (type == null) ? PTR_NULL : new Const(type),
            });
    }

    /**
     * Reads the bullet style into a new BStr that the call fills through the pointer.
     */
    public BStr getType()
    {
        BStr retval = new BStr();
        invokeStandardVirtualMethod(10, (byte) 2,
            new Parameter[]{new Pointer(retval)
            });
        return retval;
    }

    @Override
    public IID getIID()
    {
        return iid;
    }

    @Override
    public Object clone()
    {
        // Builds the copy from this wrapper through the private constructor.
        return new IHTMLUListElementImpl(this);
    }
}
