package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.automation.IDispatch;

/**
 * The IHTMLDocument2 COM interface; IHTMLDocument2Impl is its Java binding.
 */
public interface IHTMLDocument2 extends IDispatch {

    IHTMLWindow2 getParentWindow();
}
