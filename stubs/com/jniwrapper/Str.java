/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: a TCHAR string.
 */
package com.jniwrapper;

public class Str extends TextParameter {
}
