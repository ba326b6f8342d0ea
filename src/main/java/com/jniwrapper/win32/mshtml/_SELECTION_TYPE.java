package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;

/**
 * The _SELECTION_TYPE enumeration of MSHTML, passed as a 32-bit value.
 */
public class _SELECTION_TYPE extends Int32 {
}
