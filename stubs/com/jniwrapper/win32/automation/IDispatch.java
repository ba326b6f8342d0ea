/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: the COM automation interface.
 */
package com.jniwrapper.win32.automation;

import com.jniwrapper.win32.com.IUnknown;

public interface IDispatch extends IUnknown {
}
