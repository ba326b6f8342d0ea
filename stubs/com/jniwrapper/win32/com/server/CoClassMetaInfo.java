/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: the description of a COM class implemented in Java.
 */
package com.jniwrapper.win32.com.server;

public class CoClassMetaInfo {
}
