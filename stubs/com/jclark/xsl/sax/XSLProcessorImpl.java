/*
 * Stand-in for the outside XSLT processor com.jclark.xsl.sax.XSLProcessorImpl, which no package
 * registry serves. It hands on to javax.xml.transform: the stylesheet and the source are read
 * through the SAX1 parsers it is given.
 */
package com.jclark.xsl.sax;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.Attributes;
import org.xml.sax.AttributeList;
import org.xml.sax.DTDHandler;
import org.xml.sax.DocumentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.HandlerBase;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.AttributeListImpl;
import org.xml.sax.helpers.ParserAdapter;
import org.xml.sax.helpers.XMLFilterImpl;

@SuppressWarnings("deprecation")
public class XSLProcessorImpl implements XSLProcessor, Parser {

	private static final String XSL = "http://www.w3.org/1999/XSL/Transform";

	private Parser sourceParser;
	private Parser stylesheetParser;
	private ErrorHandler errorHandler = new HandlerBase();
	private final Map<String, String> parameters = new LinkedHashMap<>();
	private OutputMethodHandlerImpl outputMethodHandler;
	private Templates templates;
	private final AttributeListImpl outputAttributes = new AttributeListImpl();

	public void setParser(Parser sourceParser, Parser stylesheetParser) {
		this.sourceParser = sourceParser;
		this.stylesheetParser = stylesheetParser;
	}

	public void setErrorHandler(ErrorHandler errorHandler) {
		this.errorHandler = errorHandler;
	}

	public void setParameter(String name, String value) {
		parameters.put(name, value);
	}

	public void setOutputMethodHandler(OutputMethodHandlerImpl outputMethodHandler) {
		this.outputMethodHandler = outputMethodHandler;
	}

	/** The attributes of the stylesheet's xsl:output, under their own names. */
	AttributeList getOutputAttributes() {
		return outputAttributes;
	}

	public void loadStylesheet(InputSource stylesheet) throws SAXException, IOException {
		outputAttributes.clear();
		XMLFilterImpl outputReader = new XMLFilterImpl(new ParserAdapter(stylesheetParser)) {
			@Override
			public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
				if (XSL.equals(uri) && "output".equals(localName)) {
					for (int i = 0; i < atts.getLength(); i++) {
						outputAttributes.addAttribute(atts.getQName(i), atts.getType(i), atts.getValue(i));
					}
				}
				super.startElement(uri, localName, qName, atts);
			}
		};
		try {
			TransformerFactory factory = TransformerFactory.newInstance();
			factory.setErrorListener(errorListener());
			templates = factory.newTemplates(new SAXSource(outputReader, stylesheet));
		} catch (TransformerException e) {
			throw saxException(e);
		}
	}

	public void parse(InputSource source) throws SAXException, IOException {
		try {
			Transformer transformer = templates.newTransformer();
			transformer.setErrorListener(errorListener());
			parameters.forEach(transformer::setParameter);
			transformer.transform(new SAXSource(new ParserAdapter(sourceParser), source),
					outputMethodHandler.createResult(transformer));
			outputMethodHandler.finish();
		} catch (TransformerException e) {
			throw saxException(e);
		}
	}

	public void parse(String systemId) throws SAXException, IOException {
		parse(new InputSource(systemId));
	}

	/** The SAX exception behind a transformer exception, or a new one with its message. */
	private static SAXException saxException(TransformerException e) {
		for (Throwable cause = e; cause != null; cause = cause.getCause()) {
			if (cause instanceof SAXException) {
				return (SAXException) cause;
			}
		}
		return new SAXException(e.getMessageAndLocation(), e);
	}

	private ErrorListener errorListener() {
		return new ErrorListener() {
			public void warning(TransformerException e) throws TransformerException {
				report(e, false);
			}

			public void error(TransformerException e) throws TransformerException {
				report(e, true);
			}

			public void fatalError(TransformerException e) throws TransformerException {
				throw e;
			}

			private void report(TransformerException e, boolean error) throws TransformerException {
				SAXParseException parseException = new SAXParseException(e.getMessage(), null);
				try {
					if (error) {
						errorHandler.error(parseException);
					} else {
						errorHandler.warning(parseException);
					}
				} catch (SAXException se) {
					throw new TransformerException(se);
				}
			}
		};
	}

	public void setLocale(Locale locale) {
	}

	/**
	 * This stub ignores the resolver and never consults it for the stylesheet or the source,
	 * whereas a SAX1 Parser uses a registered resolver for external entities.
	 */
	public void setEntityResolver(EntityResolver resolver) {
	}

	public void setDTDHandler(DTDHandler handler) {
	}

	/**
	 * This stub ignores the handler, since the result goes through the output method handler,
	 * whereas a SAX1 Parser sends its document events to the registered handler.
	 */
	public void setDocumentHandler(DocumentHandler handler) {
	}
}
