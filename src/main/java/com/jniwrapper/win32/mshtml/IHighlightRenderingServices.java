package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.com.IUnknown;

/**
 * The IHighlightRenderingServices COM interface; IHighlightRenderingServicesImpl is its Java binding.
 */
public interface IHighlightRenderingServices extends IUnknown {
}
