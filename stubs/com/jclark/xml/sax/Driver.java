/*
 * Stand-in for the outside SAX1 XML parser com.jclark.xml.sax.Driver, which no package registry
 * serves. It hands on to the JDK's own non-validating SAX parser and reports the current position.
 */
package com.jclark.xml.sax;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.HandlerBase;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderAdapter;

public class Driver extends XMLReaderAdapter implements Locator {

	private Locator locator;

	public Driver() {
		super(newReader());
		// Fatal errors are thrown as SAXParseException instead of being printed.
		setErrorHandler(new HandlerBase());
	}

	private static XMLReader newReader() {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(false);
			factory.setValidating(false);
			return factory.newSAXParser().getXMLReader();
		} catch (ParserConfigurationException | SAXException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void setDocumentLocator(Locator locator) {
		this.locator = locator;
		super.setDocumentLocator(locator);
	}

	public int getLineNumber() {
		return locator == null ? -1 : locator.getLineNumber();
	}

	public int getColumnNumber() {
		return locator == null ? -1 : locator.getColumnNumber();
	}

	public String getSystemId() {
		return locator == null ? null : locator.getSystemId();
	}

	public String getPublicId() {
		return locator == null ? null : locator.getPublicId();
	}
}
