/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: a GUID.
 */
package com.jniwrapper.win32.com.types;

import com.jniwrapper.Parameter;

public class GUID extends Parameter {
}
