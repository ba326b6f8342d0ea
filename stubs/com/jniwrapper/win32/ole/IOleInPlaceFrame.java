/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: the IOleInPlaceFrame COM interface.
 */
package com.jniwrapper.win32.ole;

import com.jniwrapper.win32.com.IUnknown;

public interface IOleInPlaceFrame extends IUnknown {
    String INTERFACE_IDENTIFIER = "{00000116-0000-0000-C000-000000000046}";
}
