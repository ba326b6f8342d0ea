package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.com.IUnknown;

/**
 * The IHTMLEditHost COM interface; IHTMLEditHostImpl is its Java binding.
 */
public interface IHTMLEditHost extends IUnknown {
}
