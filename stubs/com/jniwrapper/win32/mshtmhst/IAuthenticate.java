/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: the IAuthenticate COM interface.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.win32.com.IUnknown;

public interface IAuthenticate extends IUnknown {
    String INTERFACE_IDENTIFIER = "{79EAC9D0-BAF9-11CE-8C82-00AA004BA90B}";
}
