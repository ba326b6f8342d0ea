package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.automation.IDispatch;

/**
 * The IHTMLDatabinding COM interface; IHTMLDatabindingImpl is its Java binding.
 */
public interface IHTMLDatabinding extends IDispatch {
}
