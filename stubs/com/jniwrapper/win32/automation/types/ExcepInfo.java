/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: the exception information of an IDispatch call.
 */
package com.jniwrapper.win32.automation.types;

import com.jniwrapper.Parameter;

public class ExcepInfo extends Parameter {
}
