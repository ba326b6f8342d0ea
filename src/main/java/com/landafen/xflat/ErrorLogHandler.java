/*
 * SAX error handler that passes warnings and recoverable errors to flat2xt.printParseError and
 * returns normally. It rethrows fatal errors, so they propagate out of the parse call.
 */
package com.landafen.xflat;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

class ErrorLogHandler
	implements ErrorHandler
{
	public void warning(SAXParseException exception)
	{
		flat2xt.printParseError(exception);
	}

	public void error(SAXParseException exception)
	{
		flat2xt.printParseError(exception);
	}

	public void fatalError(SAXParseException exception)
		throws SAXException
	{
		throw exception;
	}
}
