/*
 * Bridges SAX1 DocumentHandler callbacks to a SAX2 ContentHandler, rebuilding attributes and
 * element names into the SAX2 form as each event arrives. It also acts as a Locator by forwarding
 * position queries to the SaxFlatFileParser it was built with. setContentHandler should be called
 * before parsing starts, since events that arrive with no handler are dropped.
 */
package com.landafen.xflat;

import org.xml.sax.AttributeList;
import org.xml.sax.ContentHandler;
import org.xml.sax.DocumentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

class SaxHandlerAdapter implements Locator, DocumentHandler {
	private final Sax2FlatFileParser owner;
	private SaxFlatFileParser parser = null;
	/**
	 * One instance is cleared and refilled for each element, so a ContentHandler that keeps
	 * attributes after startElement returns must copy them.
	 */
	private AttributesImpl attributes = new AttributesImpl();
	private Locator locator;
	private ContentHandler contentHandler = null;

	public SaxHandlerAdapter(Sax2FlatFileParser owner,
			SaxFlatFileParser parser) {
		this.owner = owner;
		this.parser = parser;
	}

	public void setContentHandler(ContentHandler contentHandler) {
		this.contentHandler = contentHandler;
	}

	public int getColumnNumber() {
		return parser.getColumnNumber();
	}

	public int getLineNumber() {
		return parser.getLineNumber();
	}

	public String getPublicId() {
		return parser.getPublicId();
	}

	public String getSystemId() {
		return parser.getSystemId();
	}

	public void setDocumentLocator(Locator locator) {
		this.locator = locator;
		if (contentHandler != null) {
			// Forwards the locator it received, not this adapter.
			contentHandler.setDocumentLocator(locator);
		}
	}

	public void startDocument() throws SAXException {
		if (contentHandler != null) {
			contentHandler.startDocument();
		}
	}

	public void endDocument() throws SAXException {
		if (contentHandler != null) {
			contentHandler.endDocument();
		}
	}

	public void startElement(String name, AttributeList attrs) throws SAXException {
		if (contentHandler == null) {
			return;
		}
		if (!SaxFlatFileParser.strictErrors) {
			attributes.clear();

			int len = 0;
			if (attrs != null) {
				len = attrs.getLength();
			}

			for (int i = 0; i < len; i++) {
				String aName = attrs.getName(i);
				String type = attrs.getType(i);
				String value = attrs.getValue(i);

				// When the owner is namespace-aware, the SAX1 name becomes both local and
				// qualified name with an empty namespace URI; otherwise only the qualified name is
				// filled.
				if (!SaxFlatFileParser.strictErrors
						&& Sax2FlatFileParser.isNamespaceAware(owner)) {
					attributes.addAttribute("", aName, aName, type, value);
				} else {
					attributes.addAttribute("", "", aName, type, value);
				}
			}
		}

		// Element names follow the same rule as attributes: an element a gives local name a and
		// qName a when namespace-aware, or an empty local name and qName a otherwise.
		if (!SaxFlatFileParser.strictErrors
				&& Sax2FlatFileParser.isNamespaceAware(owner)) {
			contentHandler.startElement("", name, name, attributes);
		} else {
			contentHandler.startElement("", "", name, attributes);
		}
	}

	public void endElement(String name) throws SAXException {
		if (!SaxFlatFileParser.strictErrors) {
			if (contentHandler == null) {
				return;
			}

			if (Sax2FlatFileParser.isNamespaceAware(owner)) {
				contentHandler.endElement("", name, name);
				return;
			}
		}
		contentHandler.endElement("", "", name);
	}

	public void characters(char ch[], int start, int length)
			throws SAXException {
		if (contentHandler != null) {
			contentHandler.characters(ch, start, length);
		}
	}

	public void ignorableWhitespace(char ch[], int start, int length)
			throws SAXException {
		if (contentHandler != null) {
			contentHandler.ignorableWhitespace(ch, start, length);
		}
	}

	public void processingInstruction(String target, String data)
			throws SAXException {
		if (contentHandler != null) {
			contentHandler.processingInstruction(target, data);
		}
	}
}
