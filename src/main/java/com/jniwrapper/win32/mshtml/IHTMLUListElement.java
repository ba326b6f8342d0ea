package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;

/**
 * The IHTMLUListElement COM interface; IHTMLUListElementImpl is its Java binding.
 */
public interface IHTMLUListElement extends IDispatch {

    void setCompact(VariantBool defaultSetting);

    VariantBool getCompact();

    void setType(BStr type);

    BStr getType();
}
