/*
 * Stand-in for the descriptor decoder of the outside licence mechanism (see
 * com.teamdev.product.StringDecoder): it decodes nothing and finds no value.
 */
package com.teamdev.jxbrowser;

import com.teamdev.product.StringDecoder;

import java.io.InputStream;

class CurrentStringDecoder extends StringDecoder {

    CurrentStringDecoder(InputStream descriptor) {
        super(descriptor);
    }
}
