/*
 * Adapts SAX2 ContentHandler events into calls on a SaxFlatFileBuilder, which receives element
 * names, attribute lists and text. Before each document, a schema or writer not already given
 * through setXflatSchema or setFlatFileWriter is filled in from system properties, with standard
 * output as the fallback writer. Element and attribute names are reduced to their local or
 * qualified name. Any namespace URI or prefix mapping is rejected with a SAXException. Errors go
 * through throwErrorAt, which flushes or closes the writer and appends the last known position
 * before throwing.
 */
package com.landafen.xflat;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributeListImpl;

/**
 * A document is bracketed by startDocument and endDocument; inDocument is true between them and
 * makes both setters fail, so the schema and writer stay fixed for that document.
 */
public class Sax2FlatFileBuilder implements ContentHandler {
    private static final String literalA = "";
    private static final String literalB = "";
    private static final String literalC = "";
    private static final String literalD = "";

    private SaxFlatFileBuilder flatFileBuilder = null;
    /**
     * Reused for every element: it is cleared and refilled in startElement before being handed to
     * the builder, so attributes from an earlier element never carry over.
     */
    private AttributeListImpl attributeList = new AttributeListImpl();
    private Locator locator = null;
    private String documentName = null;
    private Writer writer;
    private boolean flushWriter = false;
    private boolean strictSchema = false;
    private boolean schemaSet = false;
    private boolean writerSet = false;
    private boolean inDocument = false;
    /**
     * -1 means no position is known; throwErrorAt adds a line, and with it a column, only when the
     * line is zero or more.
     */
    private int lineNumber = -1;
    private int columnNumber = -1;
    /**
     * Taken from the locator at the first element of a document and kept until the next
     * startDocument clears it.
     */
    private String systemId = null;

    /**
     * Creates a new Sax2FlatFileBuilder instance
     *
     */
    public Sax2FlatFileBuilder() {
		super();
		flatFileBuilder = new SaxFlatFileBuilder();
    }

	public void setXflatSchema(InputSource xmlFlatSchemaFile, boolean acceptUnknownElements) throws SAXException {
		// throwErrorAt always throws, so the code below never runs while a document is in
		// progress.
		if (inDocument)
			throwErrorAt(decode(""), lineNumber, columnNumber);
		schemaSet = true;
		strictSchema = acceptUnknownElements;
		flatFileBuilder.setXflatSchema(xmlFlatSchemaFile, acceptUnknownElements);
	}

	public void setFlatFileWriter(Writer outputWriter, boolean flush) throws SAXException {
		if (inDocument)
			throwErrorAt(decode(""), lineNumber, columnNumber);
		writer = outputWriter;
		flushWriter = flush;
		flatFileBuilder.setFlatFileWriter(outputWriter, flush);
		// Recording this makes applySystemDefaults keep the caller's writer instead of building
		// one from system properties.
		writerSet = true;
	}

	public void setDocumentLocator(Locator locator) {
		this.locator = locator;
		flatFileBuilder.setDocumentLocator(locator);
	}

	public void startDocument() throws SAXException {
		// Clears the position from any earlier document, so an error raised by applySystemDefaults
		// reports no stale line or column.
		lineNumber = -1;
		columnNumber = -1;
		systemId = null;
	    // Runs before inDocument is set, so the setter calls it makes pass their inDocument
	    // guards.
	    applySystemDefaults();
		inDocument = true;
		flatFileBuilder.startDocument();
	}

	public void startElement(String namespaceUri, String ncNsName, String nsName, Attributes attributes) throws SAXException {
		if (locator != null) {
			// The position is refreshed only at element starts, so errors raised from endElement
			// or text handling report the last start tag.
			lineNumber = locator.getLineNumber();
			columnNumber = locator.getColumnNumber();
			if (systemId == null)
				systemId = locator.getSystemId();
		}
		if (namespaceUri != null && namespaceUri.length() > 0)
			throwErrorAt(decode(""), lineNumber, columnNumber);
		// Prefers the local name and falls back to the qualified name; e.g. an empty local name
		// with qName item gives item.
		String nodeName = (ncNsName != null && ncNsName.length() != 0) ? ncNsName : nsName;
		//
		// put attributes in attribute list
		//
		attributeList.clear();
		if (attributes != null) {
			for (int i = 0, nAtts = attributes.getLength(); i < nAtts; i++) {
				// namespaceUri is reused here to hold each attribute's URI.
				namespaceUri = attributes.getURI(i);
				//
				// Note: we only support attributes with no namespace.
				//
				if (namespaceUri != null && namespaceUri.length() > 0)
					throwErrorAt(decode(""), lineNumber, columnNumber);
				ncNsName = attributes.getLocalName(i);
				nsName = attributes.getQName(i);
				String type = attributes.getType(i);
				String value = attributes.getValue(i);
				attributeList.addAttribute((ncNsName != null && ncNsName.length() != 0) ? ncNsName : nsName, type, value);
			}
		}
		flatFileBuilder.startElement(nodeName, attributeList);
	}

	public void endElement(String namespaceUri, String ncNsName, String nsName) throws SAXException {
		if (namespaceUri != null && namespaceUri.length() > 0)
			throwErrorAt(decode(""), lineNumber, columnNumber);
		String nodeName = (ncNsName != null && ncNsName.length() != 0) ? ncNsName : nsName;
		flatFileBuilder.endElement(nodeName);
	}

	public void endDocument() throws SAXException {
		flatFileBuilder.endDocument();
		// Cleared after the builder finishes, so the setters are accepted again before the next
		// document.
		inDocument = false;
	}

	public void processingInstruction(String target, String data) throws SAXException {
		flatFileBuilder.processingInstruction(target, data);
	}

	public void characters(char[] ch, int start, int length) throws SAXException {
		flatFileBuilder.characters(ch, start, length);
	}

	public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
		flatFileBuilder.ignorableWhitespace(ch, start, length);
	}

	/**
	 * Handles the beginning of an XML namespace.
	 *
	 * @param prefix The URI prefix.
	 * @param namespaceUri The URI string.
	 */
	public void startPrefixMapping(String prefix, String namespaceUri) throws SAXException {
		//
		// Namespaces currently unsupported
		//
		throwErrorAt(decode(""), lineNumber, columnNumber);
	}

	/**
	 * Handles the end of an XML namespace.
	 *
	 * @param prefix The URI prefix.
	 */
	public void endPrefixMapping(String prefix) throws SAXException {
		//
		// Namespaces currently unsupported
		//
		throwErrorAt(decode(""), lineNumber, columnNumber);
	}

	public void skippedEntity(String name) throws SAXException {
	}

	private void applySystemDefaults() throws SAXException {
		// Only a schema not supplied through setXflatSchema is taken from system properties.
		if (!schemaSet) {
			String schemaFileName = null;
			String schemaType = System.getProperty(decode(""));
			if (schemaType != null) {
				// The optional type property is compared ignoring case: one value sets the flag
				// passed to setXflatSchema to true, another to false, and any other value stops
				// the document.
				if (schemaType.equalsIgnoreCase(decode("")))
					strictSchema = true;
				else if (schemaType.equalsIgnoreCase(decode("")))
					strictSchema = false;
				else {
					throwErrorAt(
						new StringBuffer()
								.append(decode(""))
								.append(schemaType)
								.append(decode(""))
								.append(decode(""))
								.append(decode(""))
								.toString(),
					    lineNumber,
					    columnNumber
					);
				}
			}
			schemaFileName = System.getProperty(decode(""));
			if (schemaFileName == null) {
				// When no schema was set, the schema file property is required.
				throwErrorAt(decode(""), lineNumber, columnNumber);
			} else {
				File schemaFile = new File(schemaFileName);
				// The path must name a readable regular file, so a directory or an unreadable file
				// is rejected here.
				if (!(schemaFile.isFile() && schemaFile.canRead()))
					throwErrorAt(
						new StringBuffer()
								.append(decode(""))
								.append(schemaFileName)
								.append(decode(""))
								.append(decode(""))
								.append(decode(""))
								.toString(),
					    lineNumber,
					    columnNumber
					);
				setXflatSchema(InputSourceHelper.sourceFromFile(schemaFile), strictSchema);
			}
		}
		if (!writerSet) {
			String flatFileFileName = null;
			String flatFileType = System.getProperty(decode(""));
			if (flatFileType != null) {
				// The optional type property chooses between flushing and closing the writer when
				// an error occurs.
				if (flatFileType.equalsIgnoreCase(decode(""))) {
					flushWriter = true;
				}
				else if (flatFileType.equalsIgnoreCase(decode(""))) {
					flushWriter = false;
				}
				else {
					throwErrorAt(
						new StringBuffer()
								.append(decode(""))
								.append(flatFileType)
								.append(decode(""))
								.append(decode(""))
								.append(decode(""))
								.toString(),
					    lineNumber,
					    columnNumber
					);
				}
			}
			flatFileFileName = System.getProperty(decode(""));
			if (flatFileFileName == null) {
				// With no file property, output goes to standard output using the platform default
				// encoding.
				writer = new OutputStreamWriter(System.out);
			} else {
				try {
					// FileWriter creates or truncates the named file; an IOException is reported
					// with its message appended.
					writer = new FileWriter(flatFileFileName);
				} catch (IOException ioException) {
					throwErrorAt(
						new StringBuffer()
								.append(decode(""))
								.append(flatFileFileName)
								.append(decode(""))
								.append(decode(""))
								.append(decode(""))
								.append(ioException.getMessage())
								.toString(),
					    lineNumber,
						columnNumber
					);
				}
			}
			setFlatFileWriter(writer, flushWriter);
		}
	}

	private void throwError(String errorMessage) throws SAXException {
	    // Passing -1 for both suppresses line and column; the system id may still be added.
	    throwErrorAt(errorMessage, -1, -1);
	}
	
	/**
	 * Never returns normally, because every path ends in the SAXException thrown at the end. The
	 * parameters shadow the fields of the same name.
	 */
	private void throwErrorAt(String errorMessage, int lineNumber, int columnNumber) throws SAXException {
		if (writer != null) {
            try {
				// In flush mode the writer is only flushed and left open; otherwise it is closed.
				// A failure here adds that exception's message on a new line and still throws the
				// original error.
				if (flushWriter)
					writer.flush();
				else
					writer.close();
            } catch (Exception e) {
                errorMessage += ("\n" + e.getMessage());
            }
        }
	    errorMessage = decode("") + errorMessage;
        boolean logSystemId = false;
        if (systemId != null && systemId.length() > 0 && !systemId.equals(decode("")))
			logSystemId = true;
		if (logSystemId || lineNumber >= 0) {
		    // A SaxFlatFileParser locator gets only the line number, while other locators get the
		    // system id followed by line and column.
		    if (locator instanceof SaxFlatFileParser) {
	    	    errorMessage += decode("");
		        if (lineNumber >= 0)
		            errorMessage += (decode("") + lineNumber);
		        if (logSystemId)
		            errorMessage += (decode("") + systemId);
		        errorMessage += "";
		    } else {
		        errorMessage += decode("");
		        if (logSystemId)
		            errorMessage += (decode("") + systemId);
				if (lineNumber >= 0)
					errorMessage += decode("") + lineNumber + decode("") + columnNumber;
				errorMessage += "";
		    }
		}
		throw new SAXException(errorMessage);
	}

    // XOR-decodes an obfuscated string literal.
    private static String decode(String encoded) {
        // Each character is XORed with key[i % key.length], so the key values repeat every five
        // characters; e.g. the sixth character uses key[0] again. Applying decode twice restores
        // the input.
        char[] chars = encoded.toCharArray();
        int count = chars.length;
        for (int i = 0; i < count; i++)
            chars[i] ^= key[i % key.length];
        return new String(chars);
    }
    /**
     * Its length sets the cycle that decode repeats over.
     */
    private static final int[] key = { 0x2f, 0x6b, 0x16, 0x5b, 0x50 };
}
