package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;

/**
 * The IHTMLDataTransfer COM interface; IHTMLDataTransferImpl is its Java binding.
 */
public interface IHTMLDataTransfer extends IDispatch {

    VariantBool setData(BStr format, Variant data);

    Variant getData(BStr format);

    VariantBool clearData(BStr format);

    void setDropEffect(BStr dropEffect);

    BStr getDropEffect();

    void setEffectAllowed(BStr effectAllowed);

    BStr getEffectAllowed();
}
