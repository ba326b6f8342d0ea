package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.automation.IDispatch;

/**
 * The IHTMLTxtRange COM interface; IHTMLTxtRangeImpl is its Java binding.
 */
public interface IHTMLTxtRange extends IDispatch {
}
