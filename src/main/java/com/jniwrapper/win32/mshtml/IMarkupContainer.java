package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.com.IUnknown;

/**
 * The IMarkupContainer COM interface; IMarkupContainerImpl is its Java binding.
 */
public interface IMarkupContainer extends IUnknown {
}
