/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: a Java method that native code calls back.
 */
package com.jniwrapper;

public abstract class Callback extends Parameter {
}
