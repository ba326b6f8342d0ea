/*
 * Converts between flat files and XML using one xflat schema loaded at construction. flatToXml
 * streams flat records as SAX events into an XML writer, xmlToFlat parses XML with the com.jclark
 * Driver into a flat-file builder, and flatToFlat reads with one schema and writes with another.
 * Each conversion closes its destination Writer on both success and failure and turns every
 * exception into an XflatException. The global SaxFlatFileParser.strictErrors flag, read once per
 * call, decides how error messages are built and which schema source flatToFlat uses.
 */
package com.landafen.xflat;

import com.jclark.xml.sax.Driver;

import java.io.File;
import java.io.Reader;
import java.io.Writer;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XmlConvert
{
  ////////////////////////////////////////////////////////////////////
  // Initialization.
  ////////////////////////////////////////////////////////////////////


	public XmlConvert (Reader reader, boolean keepOpen)
		throws XflatException
	{
		// Kept so that flatToFlat can tell, by object identity, whether the same Reader is passed
		// again as the schema.
		this.reader = reader; // for comparison.
		this.schema = createSchema(new InputSource(reader), keepOpen);
	}

	XmlConvert (File schemaFile, boolean keepOpen)
		throws XflatException
	{
		this.file = schemaFile; // for comparison.
		this.schema = createSchema(InputSourceHelper.sourceFromFile(file), keepOpen);
	}

	private XmlConvert (InputSource in, boolean keepOpen)
		throws XflatException
	{
		this.source = in; // for comparison.
		this.schema = createSchema(in, keepOpen);
	}


	/**
	 * SAX errors keep only their message; any other failure keeps its class name through toString,
	 * so the cause type stays visible.
	 */
	private FlatFileLoader createSchema (InputSource in, boolean keepOpen)
		throws XflatException
	{
		try {
			FlatFileLoader ffl = new FlatFileLoader(keepOpen);
			ffl.parse(in);
			return ffl;
		}
		catch (SAXException sx) {
			throw new XflatException(sx.getMessage());
		}
		catch (Exception ex) {
			throw new XflatException(ex.toString());
		}
	}

  ////////////////////////////////////////////////////////////////////
  // Convert.
  ////////////////////////////////////////////////////////////////////

	public void flatToXml (Reader flatFile, Writer xmlDest)
		throws XflatException
	{
		flatToXml(new InputSource(flatFile), xmlDest);
	}

	void flatToXml (File flatFile, Writer xmlDest)
		throws XflatException
	{
		flatToXml(InputSourceHelper.sourceFromFile(flatFile), xmlDest);
	}

	private void flatToXml (InputSource flatFile, Writer xmlDest)
		throws XflatException
	{
		FlatFileWriter ffw = new FlatFileWriter();
		ffw.setWriter(xmlDest);

		// A fresh emitter is made for each call, so no parse state is shared between conversions
		// on the same XmlConvert.
		FlatFileSaxEmitter dispatcher = new FlatFileSaxEmitter();
		dispatcher.setContext(schema);
		dispatcher.setHandler(ffw);
		try {
			dispatcher.parse(flatFile);
		}
		catch(Exception e) {
			// Errors from this close are ignored, so the original parse failure is the one
			// reported.
			try {
				xmlDest.close();
			}
			catch (Exception ee) {}
			if ( e instanceof SAXException )
				throw new XflatException(e.getMessage());
			else
				throw new XflatException(e.toString());
		}
		try {
			xmlDest.close();
		}
		catch (Exception e) { throw new XflatException(decodeString("")+e.toString()); }
	}


	public void xmlToFlat (Reader xmlFile, Writer flatDest)
		throws XflatException
	{
		xmlToFlat(new InputSource(xmlFile), flatDest);
	}


	void xmlToFlat (File xmlFile, Writer flatDest)
		throws XflatException
	{
		xmlToFlat(InputSourceHelper.sourceFromFile(xmlFile), flatDest);
	}


	private void xmlToFlat (InputSource xmlFile, Writer flatDest)
		throws XflatException
	{
		String s = null;
		// Read once, so a flag changed during the call cannot mix the two modes.
		boolean strict = SaxFlatFileParser.strictErrors;
		Driver d = new Driver();
		try {
			SaxFlatFileBuilder sffb = new SaxFlatFileBuilder();
			sffb.setSchema(schema);
			sffb.setFlatFileWriter(flatDest, true);
			d.setDocumentHandler(sffb);
			d.parse(xmlFile);
		}
		catch(Exception e) {
			if ( !strict && e instanceof SAXParseException ) {
				s = decodeString("") + e.getMessage();
				SAXParseException se = (SAXParseException) e;
				int line = se.getLineNumber();
				int column = se.getColumnNumber();
				String systemId = se.getSystemId();
				s += decodeString("");
				// Only name the source when it has a usable system id.
				if ( systemId != null && systemId.length() > 0 && !systemId.equals(decodeString("")) ) s += decodeString("") + systemId;
				// Line and column come straight from the exception and may be -1 when the parser
				// did not know them.
				s += decodeString("") + line + decodeString("") + column + "";
			}
			else
				if (!strict && e instanceof SAXException ) s = e.getMessage();
				else  s = e.toString();
			try {
				flatDest.close();
			}
			catch (Exception ex) {}
			throw new XflatException(s);
		}
		try {
			flatDest.close();
		}
		catch (Exception e) {
			throw new XflatException(decodeString("")+e.toString()); }
	}

	public void flatToFlat (Reader flatSource, Reader schemaReader, Writer dest)
		throws XflatException
	{
		InputSource is = null;
		boolean strict = SaxFlatFileParser.strictErrors;
		// The comparison is by identity: only the very Reader object given to the constructor
		// counts as the schema already loaded, while an equal but distinct reader is read anew.
		if ( !strict && reader == schemaReader ) is = source;
		else is = new InputSource(schemaReader);
		flatToFlat(new InputSource(flatSource), is, dest);
	}

	void flatToFlat (File flatSrc, File schemaSrc, Writer dest)
		throws XflatException
	{
		InputSource fs = null;
		boolean strict = SaxFlatFileParser.strictErrors;
		// In strict mode the schema always comes from the constructor's file, whatever schemaSrc
		// is.
		if ( strict ) fs = InputSourceHelper.sourceFromFile(file);
		else if ( file == schemaSrc ) fs = source;
		else fs = InputSourceHelper.sourceFromFile(schemaSrc);
		flatToFlat(InputSourceHelper.sourceFromFile(flatSrc), fs, dest);
	}

	private void flatToFlat (InputSource flatSrc, InputSource schema, Writer dest)
		throws XflatException
	{
		boolean strict = SaxFlatFileParser.strictErrors;
		// The parameter named schema shadows the field, so the schema loaded at construction is
		// reached through this.schema.
		FlatFileLoader s = this.schema;
		SaxFlatFileParser p = new SaxFlatFileParser();
		p.setSchema(s);

		SaxFlatFileBuilder sffb = new SaxFlatFileBuilder();
		sffb.setFlatFileWriter(dest, true);
		if (!strict) {
			// Reuse the loaded schema when the same source is given again.
			if (source == schema) sffb.setSchema(s);
			else {
				try {
					// A different second schema is loaded here, and a loading error closes dest
					// before it is rethrown.
					sffb.setXflatSchema(schema, true);
				}
				catch (Exception e) {
					try {
						dest.close();
					}
					catch (Exception x) {}
					if ( e instanceof SAXException ) throw new XflatException(e.getMessage());
					else throw new XflatException(e.toString());
				}
			}
		}
		// The builder is attached before parse so that it receives events from the first record.
		p.setDocumentHandler(sffb);
		try {
			p.parse(flatSrc);
		}
		catch (Exception e) {
			try {
				dest.close();
			}
			catch (Exception x) {}
			if ( e instanceof SAXException ) throw new XflatException(e.getMessage());
			else throw new XflatException(e.toString());
		}
		try {
			dest.close();
		}
		catch (Exception e) {
			// A failure while closing the output still fails the whole conversion.
			throw new XflatException(decodeString("")+e.toString());
		}
	}


  ////////////////////////////////////////////////////////////////////
  // Variables.
  ////////////////////////////////////////////////////////////////////

	private FlatFileLoader schema;
	private Reader reader = null;
	private InputSource source = null;
	private File file = null;

	private static String decodeString(String x)
	{
		char ca[] = x.toCharArray();
		int icl = ca.length;
		// Uses the same XOR scheme as SaxFlatFileParser with its own five-char key, and it is its
		// own inverse.
		for (int i = 0; i < icl; i++) ca[i] ^= "5a}gh".charAt(i % 5);
		return new String(ca);
	}
}
