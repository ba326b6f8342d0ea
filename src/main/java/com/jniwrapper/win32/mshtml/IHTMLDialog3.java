package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;

/**
 * The IHTMLDialog3 COM interface; IHTMLDialog3Impl is its Java binding.
 */
public interface IHTMLDialog3 extends IDispatch {

    void setUnadorned(BStr v);

    BStr getUnadorned();

    void setDialogHide(BStr v);

    BStr getDialogHide();
}
