package com.jniwrapper.win32.ie.dom;

import org.w3c.dom.Element;

/**
 * An element of a document loaded in a browser.
 */
public interface HTMLElement extends Element {
}
