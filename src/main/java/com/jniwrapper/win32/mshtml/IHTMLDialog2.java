package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.automation.IDispatch;

/**
 * The IHTMLDialog2 COM interface; IHTMLDialog2Impl is its Java binding.
 */
public interface IHTMLDialog2 extends IDispatch {
}
