/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: the IHTMLOMWindowServices COM interface.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.win32.com.IUnknown;

public interface IHTMLOMWindowServices extends IUnknown {
}
