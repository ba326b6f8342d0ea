package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;

/**
 * The _ELEMENT_CORNER enumeration of MSHTML, passed as a 32-bit value.
 */
public class _ELEMENT_CORNER extends Int32 {
}
