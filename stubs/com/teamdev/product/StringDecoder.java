/*
 * Stand-in for part of the outside licence and native-library mechanism (com.teamdev.product),
 * which no package registry serves. It decodes nothing: decode hands back its argument as given,
 * a descriptor is not read, and no value (so no licence) is ever found.
 */
package com.teamdev.product;

import java.io.InputStream;

public class StringDecoder {

    public StringDecoder(InputStream descriptor) {
    }

    public static String decode(String text) {
        return text;
    }

    /**
     * Always null: no descriptor value is read.
     */
    public String getValue(String key) {
        return null;
    }
}
