package com.jniwrapper.win32.ie.dom;

import org.w3c.dom.Document;

/**
 * The document loaded in a browser.
 */
public interface HTMLDocument extends Document {
}
