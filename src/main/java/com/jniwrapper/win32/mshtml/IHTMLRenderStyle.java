package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.com.IUnknown;

/**
 * The IHTMLRenderStyle COM interface, passed to and from the markup and editing services.
 */
public interface IHTMLRenderStyle extends IUnknown {
}
