package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.automation.IDispatch;

/**
 * The IHTMLDivPosition COM interface; IHTMLDivPositionImpl is its Java binding.
 */
public interface IHTMLDivPosition extends IDispatch {
}
