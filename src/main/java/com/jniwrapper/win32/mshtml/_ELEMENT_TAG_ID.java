package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;

/**
 * The _ELEMENT_TAG_ID enumeration of MSHTML, passed as a 32-bit value.
 */
public class _ELEMENT_TAG_ID extends Int32 {
}
