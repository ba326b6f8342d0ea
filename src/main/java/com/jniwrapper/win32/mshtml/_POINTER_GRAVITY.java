package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;

/**
 * The _POINTER_GRAVITY enumeration of MSHTML, passed as a 32-bit value.
 */
public class _POINTER_GRAVITY extends Int32 {
}
