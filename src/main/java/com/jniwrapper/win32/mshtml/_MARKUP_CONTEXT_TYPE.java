package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;

/**
 * The _MARKUP_CONTEXT_TYPE enumeration of MSHTML, passed as a 32-bit value.
 */
public class _MARKUP_CONTEXT_TYPE extends Int32 {
}
