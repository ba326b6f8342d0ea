/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: the loader of native libraries. It looks for them on
 * java.library.path. Handed a product's library provider, it runs the provider's lookup and then
 * refuses: this stand-in never finds a licence.
 */
package com.jniwrapper;

import com.teamdev.product.LibraryProvider;

import java.io.File;

public class LibraryLoader {

    /**
     * The file of the named native library on java.library.path, or null.
     */
    public File findLibrary(String name) {
        for (String dir : System.getProperty("java.library.path", "").split(File.pathSeparator)) {
            File file = new File(dir, System.mapLibraryName(name));
            if (file.isFile()) {
                return file;
            }
        }
        return null;
    }

    public void addLibraryProvider(LibraryProvider provider) {
        provider.findLibraries();
        throw new LibraryNotFoundException("No licence was found for the product");
    }
}
