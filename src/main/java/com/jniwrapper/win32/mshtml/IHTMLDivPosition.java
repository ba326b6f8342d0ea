package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;

/**
 * The IHTMLDivPosition COM interface; IHTMLDivPositionImpl is its Java binding.
 */
public interface IHTMLDivPosition extends IDispatch {

    void setAlign(BStr v);

    BStr getAlign();
}
