/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: the IHttpSecurity COM interface.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.win32.com.IUnknown;

public interface IHttpSecurity extends IUnknown {
    String INTERFACE_IDENTIFIER = "{79EAC9D7-BAFA-11CE-8C82-00AA004BA90B}";
}
