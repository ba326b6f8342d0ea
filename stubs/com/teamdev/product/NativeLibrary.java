/*
 * Stand-in for part of the outside licence and native-library mechanism (com.teamdev.product),
 * which no package registry serves: a native library found through a descriptor. It holds nothing.
 */
package com.teamdev.product;

public class NativeLibrary {

    public NativeLibrary(StringDecoder descriptor, String path) {
    }
}
