/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: a signed 16-bit integer.
 */
package com.jniwrapper;

public class Int16 extends NumericParameter {
}
