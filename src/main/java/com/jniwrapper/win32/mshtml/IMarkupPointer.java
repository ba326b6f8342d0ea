package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.com.IUnknown;

/**
 * The IMarkupPointer COM interface; IMarkupPointerImpl is its Java binding.
 */
public interface IMarkupPointer extends IUnknown {
}
