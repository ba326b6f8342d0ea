package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.com.IUnknown;

/**
 * The IHTMLEditServices COM interface; IHTMLEditServicesImpl is its Java binding.
 */
public interface IHTMLEditServices extends IUnknown {
}
