package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.automation.IDispatch;

/**
 * The IHTMLDialog3 COM interface; IHTMLDialog3Impl is its Java binding.
 */
public interface IHTMLDialog3 extends IDispatch {
}
