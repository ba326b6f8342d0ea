package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.com.IUnknown;

/**
 * The IMarkupServices COM interface; IMarkupServicesImpl is its Java binding.
 */
public interface IMarkupServices extends IUnknown {
}
