/*
 * Stand-in for the outside XSLT processor interface com.jclark.xsl.sax.XSLProcessor, which no
 * package registry serves.
 */
package com.jclark.xsl.sax;

import java.io.IOException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public interface XSLProcessor {

	void loadStylesheet(InputSource stylesheet) throws SAXException, IOException;
}
