/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: an OLE value of type OleCmd.
 */
package com.jniwrapper.win32.ole.types;

import com.jniwrapper.Parameter;

public class OleCmd extends Parameter {
}
