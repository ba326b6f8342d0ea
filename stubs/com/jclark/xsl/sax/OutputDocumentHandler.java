/*
 * Stand-in for the outside interface com.jclark.xsl.sax.OutputDocumentHandler, which no package
 * registry serves: an output method written as a Java class.
 */
package com.jclark.xsl.sax;

import java.io.IOException;

import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.SAXException;

public interface OutputDocumentHandler {

	DocumentHandler init(Destination dest, AttributeList atts) throws SAXException, IOException;
}
