package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;

/**
 * The _MOVEUNIT_ACTION enumeration of MSHTML, passed as a 32-bit value.
 */
public class _MOVEUNIT_ACTION extends Int32 {
}
