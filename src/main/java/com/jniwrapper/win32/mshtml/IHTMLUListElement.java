package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.automation.IDispatch;

/**
 * The IHTMLUListElement COM interface; IHTMLUListElementImpl is its Java binding.
 */
public interface IHTMLUListElement extends IDispatch {
}
