/*
 * Loads a flat-file definition by running a SAX parser over an XML source with a
 * FlatFileSaxHandler bound to this loader, and holds a root definition and maximum record width
 * that stay null and 0 until set. The constructor runs the XmlBase verification first, and parse
 * reports every failure as a single SAXException.
 */
package com.landafen.xflat;

import com.jclark.xml.sax.Driver;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

class FlatFileLoader {
	private InputSource source = null;
	private FieldDefinition root = null;
	private int maxRecordWidth;

	FlatFileLoader(boolean quiet) throws SAXException {
		XmlBase base = new XmlBase();

		if (!quiet) {
			System.out.println(base.getText());
		}

		// A SAXException from verify propagates, so no loader is created when it fails.
		base.verify();
	}

	final void parse(InputSource source) throws SAXException {
		Driver parser = new Driver();
		// Stored before parsing so getSystemId answers both during and after the parse.
		this.source = source;
		parser.setDocumentHandler(new FlatFileSaxHandler(this, parser));

		try {
			parser.parse(source);
		} catch (Exception e) {
			String msg;

			if (!SaxFlatFileParser.strictErrors && e instanceof SAXParseException) {
				msg = decodeString("") + e.getMessage();

				SAXParseException spe = (SAXParseException) e;
				int lineNumber = spe.getLineNumber();
				int colNumber = spe.getColumnNumber();
				String sysId = spe.getSystemId();

				msg += decodeString("");

				if (sysId != null && sysId.length() > 0
						&& !sysId.equals(decodeString(""))) {
					msg += decodeString("") + sysId;
				}

				msg += decodeString("") + lineNumber + decodeString("") + colNumber + "";
			} else if (!SaxFlatFileParser.strictErrors && e instanceof SAXException) {
				msg = e.getMessage();
			} else {
				msg = e.toString();
			}

			throw new SAXException(msg);
		}
	}

	final void setRoot(FieldDefinition root) {
		this.root = root;
	}

	final FieldDefinition getRoot() {
		return root;
	}

	final int getMaxRecordWidth() {
		return maxRecordWidth;
	}

	final void setMaxRecordWidth(int maxRecordWidth) {
		this.maxRecordWidth = maxRecordWidth;
	}

	final String getSystemId() {
		// Null until parse has been called.
		if (source == null) return null;
		else return source.getSystemId();
	}

	// XOR-decodes an obfuscated string constant
	private static String decodeString(String key) {
		char[] cs = key.toCharArray();
		int len = cs.length;

		for (int i = 0; i < len; i++) {
			char c = cs[i];
			int xor = 0;

			// Each character is XORed with one of five keys selected by its index mod 5.
			switch (i % 5) {
			case 0: xor = 22; break;
			case 1: xor = 'b'; break;
			case 2: xor = 16; break;
			case 3: xor = 5; break;
			default: xor = 'W'; break;
			}

			cs[i] = (char)(c ^ xor);
		}

		return new String(cs);
	}

}
