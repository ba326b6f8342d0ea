/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: a locale identifier.
 */
package com.jniwrapper.win32.com.types;

import com.jniwrapper.UInt32;

public class LocaleID extends UInt32 {
}
