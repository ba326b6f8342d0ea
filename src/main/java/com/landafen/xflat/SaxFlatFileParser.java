/*
 * Adapts the flat-file reader to the SAX1 Parser interface. A schema loaded into a FlatFileLoader
 * and a DocumentHandler are set first; parse then hands the input to a FlatFileSaxEmitter, which
 * emits the SAX events. The object also serves as the Locator given to the handler and forwards
 * line and column queries to the emitter. Failures go through the optional ErrorHandler, and the
 * global strictErrors flag decides whether a handled fatal error still throws.
 */
package com.landafen.xflat;

import java.io.IOException;
import java.util.Locale;

import org.xml.sax.DTDHandler;
import org.xml.sax.DocumentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.HandlerBase;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class SaxFlatFileParser
	implements Parser, Locator
{
  ////////////////////////////////////////////////////////////////////
  // Initialization.
  ////////////////////////////////////////////////////////////////////

	public SaxFlatFileParser ()
	{
		// The emitter is created once per parser and reused by every parse call; the handler and
		// schema are pushed into it later.
		dispatcher = new FlatFileSaxEmitter();
	}


  ////////////////////////////////////////////////////////////////////
  // Public Parser methods.
  ////////////////////////////////////////////////////////////////////

	void setSchema (FlatFileLoader f)
	{
		this.schema = f;
	}

	/**
	 * Loads the schema right away, so a malformed schema fails here with a SAXException rather
	 * than at parse time.
	 */
	public void setXflatSchema (InputSource in, boolean keepOpen) throws SAXException
	{
		schema = new FlatFileLoader(keepOpen);
		schema.parse(in);
	}

	public void setEntityResolver(EntityResolver resolver)
	{
		this.entityResolver = resolver;
	}


	public void setDocumentHandler(DocumentHandler handler)
	{
		documentHandler = handler;
		// The handler is kept in two places: the field receives the locator in parse, and the
		// emitter receives the events.
		dispatcher.setHandler(handler);
	}


	public void setDTDHandler(DTDHandler handler)
	{
		dtdHandler = handler;
	}


	public void setErrorHandler(ErrorHandler handler)
	{
		errorHandler = handler;
	}


	public void setLocale(Locale locale)
		throws SAXException
	{
		// Changing the locale is never supported, so every call throws.
		throw new SAXException(decodeString(""));
	}


	public void parse(InputSource in)
		throws SAXException, IOException
	{
		if (schema == null) {
			// Without a schema nothing is parsed; if the error handler absorbs the fatal error in
			// non-strict mode, parse returns without sending any events.
			reportFatal(decodeString(""));
			return;
		}
		inputSource = in;
		// The locator is handed over before any event, so the handler can ask for positions from
		// its first callback.
		documentHandler.setDocumentLocator(this);

		dispatcher.setContext(schema);
		dispatcher.parse(in);
	}

	public void parse(String systemId)
		throws SAXException, IOException
	{
		this.systemId = systemId;
		parse(new InputSource(systemId));
	}


	public String getPublicId()
	{
		return (inputSource == null ? null : inputSource.getPublicId());
	}


	public String getSystemId()
	{
		return (inputSource == null ? null : inputSource.getSystemId());
	}


	public int getLineNumber()
	{
		int ln = dispatcher.getLineNumber();
		// Values below 1 are mapped to -1, the SAX value for unknown; for example, 0 becomes -1.
		return(ln < 1 ? -1 : ln);
	}


	public int getColumnNumber()
	{
		return(getLineNumber() == -1 ? -1 : dispatcher.getColumnNumber());
	}



  ////////////////////////////////////////////////////////////////////
  // Error support.
  ////////////////////////////////////////////////////////////////////

	private void reportFatal(String message)
		throws SAXException
	{
		if (errorHandler != null) {
			errorHandler.fatalError(new SAXParseException(
					message,
					getPublicId(), getSystemId(),
					getLineNumber(), getColumnNumber()));
			// In non-strict mode, a handler that returns normally ends the report; in strict mode,
			// or with no handler, a SAXException is thrown.
			if (!strictErrors) return;
		}
		throw new SAXException(message);
	}


  ////////////////////////////////////////////////////////////////////
  // Variables.
  ////////////////////////////////////////////////////////////////////

	private InputSource inputSource = null;
	private FlatFileSaxEmitter dispatcher = null;
	private FlatFileLoader schema = null;

	private EntityResolver entityResolver;
	private DocumentHandler documentHandler =  new HandlerBase();
	private DTDHandler dtdHandler;
	private ErrorHandler errorHandler;
	private String systemId;

	public static boolean strictErrors;

	private static String decodeString(String x)
	{
		char ca[] = x.toCharArray();
		int icl = ca.length;
		// Each char is XORed with the key char at index i % 5, so index 7 uses key char 2;
		// applying it twice gives back the input.
		for (int i = 0; i < icl; i++) ca[i] ^= "0'\u0016vo".charAt(i % 5);
		return new String(ca);
	}
}
