package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.com.IUnknown;

/**
 * The ISegment COM interface; ISegmentImpl is its Java binding.
 */
public interface ISegment extends IUnknown {
}
