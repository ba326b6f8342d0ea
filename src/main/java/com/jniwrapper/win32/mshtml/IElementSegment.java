package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.com.IUnknown;

/**
 * The IElementSegment COM interface, passed to and from the markup and editing services.
 */
public interface IElementSegment extends IUnknown {
}
