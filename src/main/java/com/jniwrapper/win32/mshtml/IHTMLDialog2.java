package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;

/**
 * The IHTMLDialog2 COM interface; IHTMLDialog2Impl is its Java binding.
 */
public interface IHTMLDialog2 extends IDispatch {

    void setStatus(BStr v);

    BStr getStatus();

    void setResizable(BStr v);

    BStr getResizable();
}
