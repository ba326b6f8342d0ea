/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: the IOleInPlaceFrame COM interface.
 */
package com.jniwrapper.win32.ole;

import com.jniwrapper.win32.com.IUnknown;

public interface IOleInPlaceFrame extends IUnknown {
}
