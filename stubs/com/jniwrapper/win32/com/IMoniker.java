/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: the IMoniker COM interface.
 */
package com.jniwrapper.win32.com;

public interface IMoniker extends IUnknown {
}
