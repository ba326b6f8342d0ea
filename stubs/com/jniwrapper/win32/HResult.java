/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: an HRESULT.
 */
package com.jniwrapper.win32;

import com.jniwrapper.NumericParameter;

public class HResult extends NumericParameter {
}
