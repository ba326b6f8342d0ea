package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.com.IUnknown;

/**
 * The IMarkupTextFrags COM interface; IMarkupTextFragsImpl is its Java binding.
 */
public interface IMarkupTextFrags extends IUnknown {
}
