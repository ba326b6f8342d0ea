package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.automation.IDispatch;

/**
 * The IHTMLDocument2 COM interface.
 */
public interface IHTMLDocument2 extends IDispatch {
}
