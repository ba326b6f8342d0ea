/*
 * Adapts a flat-file parser to the SAX2 XMLReader interface. The reader stores handlers, three
 * boolean features and one schema-location property. On parse, configureParser pushes those
 * settings into the SaxFlatFileParser and installs a SaxHandlerAdapter, and the flat-file parser
 * then drives the callbacks. A schema must come from setXflatSchema, the property, or system
 * properties before parsing. The parsing flag makes feature, property and schema changes fail
 * while a parse runs.
 */
package com.landafen.xflat;

import java.io.File;
import java.io.IOException;

import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * A single instance is not re-entrant: parse rejects a nested call while the parsing flag is set,
 * and every setting lives in instance fields shared across calls.
 */
public class Sax2FlatFileParser implements XMLReader {
    private static final String lookupKey1 = "";
    private static final String lookupKey2 = "";
    private static final String lookupKey3 = "";
    private static final String lookupKey4 = "";
    private static final String lookupKey5 = "";
    private static final String lookupKey6 = "";
    private static final String lookupKey7 = "";
    private static final String lookupKey8 = "";
    private static final String lookupKey9 = "";
    private static final String lookupKey10 = "";

    private boolean parsing = false;
    /**
     * Once true, configureParser skips the system-property fallback; no shown code resets it to
     * false.
     */
    private boolean xflatSchemaSet = false;
    private SaxFlatFileParser flatFileParser = null;
    /**
     * Built with a reference to this reader; reportFatalError also reads the current public id,
     * system id, line and column from it.
     */
    private SaxHandlerAdapter documentHandler = null;
    /**
     * Defaults are namespaces on and prefixes off; setFeature keeps at least one of the two true.
     */
    private boolean namespaces = true;
    private boolean namespacePrefixes = false;
    private boolean validation = false;
    private String schemaLocation = null;
    /**
     * Assigned in configureParser from flatFileParser, so the flat-file parser is what this field
     * holds as the Locator.
     */
    private Locator activeParser;
    private EntityResolver entityResolver = null;
    private DTDHandler dtdHandler = null;
    private ContentHandler contentHandler = null;
    private ErrorHandler errorHandler = null;

    /**
     * The adapter needs the flat-file parser, so the parser must be created first.
     */
    public Sax2FlatFileParser() {
        flatFileParser = new SaxFlatFileParser();
        documentHandler = new SaxHandlerAdapter(this, flatFileParser);
    }

    /**
     * A null source raises NullPointerException, and a call during a parse raises SAXException.
     */
    public void setXflatSchema(InputSource xflatSchema, boolean reuseInputSource) throws SAXException {
        if (xflatSchema == null) {
            throw new NullPointerException(decodeString(""));
        }

        if (parsing) {
            throw new SAXException(decodeString(""));
        }

        // The flag is set only after the flat-file parser accepts the schema, so a throwing call
        // leaves it unchanged.
        flatFileParser.setXflatSchema(xflatSchema, reuseInputSource);
        xflatSchemaSet = true;
    }

    public void setFeature(String name, boolean value) throws SAXNotRecognizedException, SAXNotSupportedException {
        if (name == null) {
            throw new NullPointerException(decodeString(""));
        }

        boolean isNamespaces = name.equals(decodeString(""));

        if (isNamespaces) {
            // Mid-parse this throws SAXNotSupportedException before the field changes.
            checkNotParsing(decodeString(""), name);
            this.namespaces = value;

            // at least one of the two namespace features stays enabled
            if (!namespaces && !namespacePrefixes) {
                namespacePrefixes = true;
            }
        } else {
            boolean isNamespacePrefixes = name.equals(decodeString(""));

            if (isNamespacePrefixes) {
                checkNotParsing(decodeString(""), name);
                this.namespacePrefixes = value;

                // Mirrors the rule above: with namespaces false and prefixes true, setting
                // prefixes false turns namespaces back on, so both can never be false.
                if (!namespacePrefixes && !namespaces) {
                    namespaces = true;
                }
            } else {
                boolean isValidation = name.equals(decodeString(""));

                if (isValidation) {
                    checkNotParsing(decodeString(""), name);
                    this.validation = value;
                } else {
                    // These three names are known but rejected as unsupported; any other name is
                    // reported as unrecognised.
                    if (name.equals(decodeString(""))
                            || name.equals(decodeString(""))
                            || name.equals(decodeString(""))) {
                        throw new SAXNotSupportedException(decodeString("") + name);
                    } else {
                        throw new SAXNotRecognizedException(decodeString("") + name);
                    }
                }
            }
        }
    }

    /**
     * There is no null check here, so a null name throws NullPointerException from equals.
     */
    public boolean getFeature(String name) throws SAXNotRecognizedException, SAXNotSupportedException {
        if (name.equals(decodeString(""))) {
            return namespaces;
        } else if (name.equals(decodeString(""))) {
            return namespacePrefixes;
        } else if (name.equals(decodeString(""))) {
            return validation;
        } else {
            throw new SAXNotRecognizedException(decodeString("") + name + decodeString(""));
        }
    }

    /**
     * Only one property is accepted. A non-String value throws ClassCastException, and the schema
     * is loaded at once using the current validation flag, so that feature must be set before this
     * property to take effect.
     */
    public void setProperty(String name, Object value) throws SAXNotRecognizedException, SAXNotSupportedException {
        if (name == null) {
            throw new NullPointerException(decodeString(""));
        } else {
            boolean isSchemaLocation = name.equals(decodeString(""));

            if (isSchemaLocation) {
                checkNotParsing(decodeString(""), name);
                // Assigned before loading, so after a failed load getProperty still returns the
                // new value.
                schemaLocation = (String) value;

                try {
                    loadSchemaFile(schemaLocation, validation);
                } catch (SAXException _ex) {
                    throw new SAXNotSupportedException(decodeString("") + name
                            + decodeString("") + _ex.getMessage());
                }
            } else {
                throw new SAXNotRecognizedException(decodeString("") + name + decodeString(""));
            }
        }
    }

    public Object getProperty(String name) throws SAXNotRecognizedException, SAXNotSupportedException {
        if (name.equals(decodeString(""))) {
            return schemaLocation;
        } else {
            throw new SAXNotRecognizedException(decodeString("") + name
                    + decodeString(""));
        }
    }

    /**
     * Null is rejected, so once set, a resolver cannot be cleared back to null; the other handler
     * setters behave the same way.
     */
    public void setEntityResolver(EntityResolver resolver) {
        if (resolver == null) {
            throw new NullPointerException(decodeString(""));
        } else {
            entityResolver = resolver;
        }
    }

    public EntityResolver getEntityResolver() {
        return entityResolver;
    }

    public void setDTDHandler(DTDHandler handler) {
        if (handler == null) {
            throw new NullPointerException(decodeString(""));
        } else {
            dtdHandler = handler;
        }
    }

    public DTDHandler getDTDHandler() {
        return dtdHandler;
    }

    public void setContentHandler(ContentHandler contentHandler) {
        if (contentHandler == null) {
            throw new NullPointerException(decodeString(""));
        } else {
            this.contentHandler = contentHandler;
            // The content handler reaches the adapter immediately, while the other handlers are
            // only pushed to the flat-file parser in configureParser.
            documentHandler.setContentHandler(contentHandler);
        }
    }

    public ContentHandler getContentHandler() {
        return contentHandler;
    }

    public void setErrorHandler(ErrorHandler errorHandler) {
        if (errorHandler == null) {
            throw new NullPointerException(decodeString(""));
        } else {
            this.errorHandler = errorHandler;
        }
    }

    public ErrorHandler getErrorHandler() {
        return errorHandler;
    }

    public void parse(String systemId) throws IOException, SAXException {
        parse(new InputSource(systemId));
    }

    public void parse(InputSource input) throws IOException, SAXException {
        // configureParser runs before the flag is set, so a configuration failure leaves the
        // reader idle, and the finally block clears the flag when the parse throws.
        if (parsing) {
            throw new SAXException(decodeString(""));
        } else {
            configureParser();
            parsing = true;

            try {
                flatFileParser.parse(input);
            } finally {
                parsing = false;
            }

            parsing = false;
        }
    }

    /**
     * A null path throws, and only an existing readable regular file is accepted; directories and
     * missing paths throw. Errors from setXflatSchema are rethrown with the path and the original
     * message.
     */
    private void loadSchemaFile(String schemaFile, boolean validating) throws SAXException {
        if (schemaFile == null) {
            throw new SAXException(decodeString("")
                    + schemaFile + decodeString(""));
        } else {
            File f = new File(schemaFile);
            if (f.isFile() && f.canRead()) {
                InputSource is = InputSourceHelper.sourceFromFile(f);

                try {
                    setXflatSchema(is, validating);
                } catch (SAXException _ex) {
                    throw new SAXException(decodeString("")
                            + schemaFile + decodeString("") + _ex.getMessage());
                }
            } else {
                throw new SAXException(decodeString("")
                        + schemaFile + decodeString(""));
            }
        }
    }

    /**
     * reportFatalError can return without throwing when an error handler is set and strictErrors
     * is false, so the steps below may still run with a missing content handler or schema.
     */
    private void configureParser() throws SAXException {
        if (contentHandler == null) {
            reportFatalError(decodeString(""));
        }
        // Each handler is forwarded only when set, and the flat-file parser keeps any it received
        // earlier.
        if (entityResolver != null) {
            flatFileParser.setEntityResolver(entityResolver);
        }

        if (dtdHandler != null) {
            flatFileParser.setDTDHandler(dtdHandler);
        }

        if (errorHandler != null) {
            flatFileParser.setErrorHandler(errorHandler);
        }

        // without an explicitly set schema, fall back to system properties
        if (!xflatSchemaSet) {
            boolean useValidation = false;
            // An absent property means no validation; otherwise the value is compared
            // case-insensitively against two accepted spellings, and anything else is reported as
            // fatal.
            String propVal = System.getProperty(decodeString(""));

            if (propVal != null) {
                if (propVal.equalsIgnoreCase(decodeString(""))) {
                    useValidation = true;
                } else if (propVal.equalsIgnoreCase(decodeString(""))) {
                    useValidation = false;
                } else {
                    reportFatalError(decodeString("") + propVal + decodeString("")
                            + decodeString("")
                            + decodeString(""));
                }
            }

            // loadSchemaFile opens this value with new File, so it must be a local path rather
            // than a URL.
            String xflatSchemaURI = System.getProperty(decodeString(""));
            if (xflatSchemaURI == null) {
                reportFatalError(decodeString(""));
            } else {
                try {
                    loadSchemaFile(xflatSchemaURI, useValidation);
                } catch (SAXException _ex) {
                    reportFatalError(_ex.getMessage());
                }
            }
        }

        // Reinstalled on every parse, so the adapter is always the flat-file parser's document
        // handler.
        flatFileParser.setDocumentHandler(documentHandler);
        activeParser = flatFileParser;
    }

    private void checkNotParsing(String type, String name) throws SAXNotSupportedException {
        if (parsing) {
            throw new SAXNotSupportedException(decodeString("") + type + ' '
                    + name + decodeString(""));
        }
    }

    /**
     * With an error handler present, the error goes to fatalError with the adapter's current
     * position and is thrown only when strictErrors is set. Without a handler it is always thrown.
     */
    private void reportFatalError(String message) throws SAXException {
        if (errorHandler != null) {
            SAXParseException e = new SAXParseException(message, documentHandler.getPublicId(), documentHandler.getSystemId(),
                    documentHandler.getLineNumber(), documentHandler.getColumnNumber());
            errorHandler.fatalError(e);
            if (SaxFlatFileParser.strictErrors) {
                throw new SAXException(message);
            }
        } else {
            throw new SAXException(message);
        }
    }

    /**
     * Static and package-visible, so other classes in the package can read the namespaces flag.
     */
    static boolean isNamespaceAware(Sax2FlatFileParser sax2FlatFileParser) {
        return sax2FlatFileParser.namespaces;
    }

    // XORs each character with a five-character repeating key
    private static String decodeString(String in) {
        // The key character comes from i % 5. For example, index 7 gives 7 % 5 = 2 and uses '='.
        // Because XOR undoes itself, applying the method twice returns the input, and the output
        // length always matches the input.
        char[] out = in.toCharArray();
        final int length = out.length;

        for (int i = 0; i < length; i++) {
            switch (i % 5) {
                case 0:
                    out[i] = (char) (in.charAt(i) ^ '*');
                    break;

                case 1:
                    out[i] = (char) (in.charAt(i) ^ 'k');
                    break;

                case 2:
                    out[i] = (char) (in.charAt(i) ^ '=');
                    break;

                case 3:
                    out[i] = (char) (in.charAt(i) ^ '?');
                    break;

                default:
                    out[i] = (char) (in.charAt(i) ^ 'o');
                    break;
            }
        }

        return new String(out);
    }
}
