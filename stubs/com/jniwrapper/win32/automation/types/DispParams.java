/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: the arguments of an IDispatch call.
 */
package com.jniwrapper.win32.automation.types;

import com.jniwrapper.Parameter;

public class DispParams extends Parameter {
}
