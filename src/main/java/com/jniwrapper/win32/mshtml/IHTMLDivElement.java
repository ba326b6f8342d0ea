package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.automation.IDispatch;

/**
 * The IHTMLDivElement COM interface; IHTMLDivElementImpl is its Java binding.
 */
public interface IHTMLDivElement extends IDispatch {
}
