package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.automation.IDispatch;

/**
 * The IHTMLElement COM interface.
 */
public interface IHTMLElement extends IDispatch {
}
