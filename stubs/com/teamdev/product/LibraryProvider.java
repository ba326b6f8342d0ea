/*
 * Stand-in for part of the outside licence and native-library mechanism (com.teamdev.product),
 * which no package registry serves: a source of native-library descriptors.
 */
package com.teamdev.product;

import java.util.List;

public interface LibraryProvider {

    /**
     * The NativeLibrary descriptors found.
     */
    List findLibraries();
}
