/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: an unsigned int.
 */
package com.jniwrapper;

public class UInt extends NumericParameter {
}
