package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;

/**
 * The IHTMLDivElement COM interface; IHTMLDivElementImpl is its Java binding.
 */
public interface IHTMLDivElement extends IDispatch {

    void setAlign(BStr p);

    BStr getAlign();

    void setNoWrap(VariantBool p);

    VariantBool getNoWrap();
}
