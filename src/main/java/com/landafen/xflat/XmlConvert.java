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
		flatToXml2(new InputSource(flatFile), xmlDest);
	}

	void flatToXml3 (File flatFile, Writer xmlDest)
		throws XflatException
	{
		flatToXml2(InputSourceHelper.sourceFromFile(flatFile), xmlDest);
	}

	private void flatToXml2 (InputSource flatFile, Writer xmlDest)
		throws XflatException
	{
		FlatFileWriter ffw = new FlatFileWriter();
		ffw.setWriter(xmlDest);

		FlatFileSaxEmitter dispatcher = new FlatFileSaxEmitter();
		dispatcher.setContext(schema);
		dispatcher.setHandler(ffw);
		try {
			dispatcher.parse(flatFile);
		}
		catch(Exception e) {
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
		xmlToFlat2(new InputSource(xmlFile), flatDest);
	}


	void xmlToFlat3 (File xmlFile, Writer flatDest)
		throws XflatException
	{
		xmlToFlat2(InputSourceHelper.sourceFromFile(xmlFile), flatDest);
	}


	private void xmlToFlat2 (InputSource xmlFile, Writer flatDest)
		throws XflatException
	{
		String s = null;
		boolean fnc = SaxFlatFileParser.strictErrors;
		Driver d = new Driver();
		try {
			SaxFlatFileBuilder sffb = new SaxFlatFileBuilder();
			sffb.setSchema(schema);
			sffb.setFlatFileWriter(flatDest, true);
			d.setDocumentHandler(sffb);
			d.parse(xmlFile);
		}
		catch(Exception e) {
			if ( !fnc && e instanceof SAXParseException ) {
				s = decodeString("") + e.getMessage();
				int x = -1;
				int y = -1;
				SAXParseException se = (SAXParseException) e;
				x = se.getLineNumber();
				y = se.getColumnNumber();
				String sy = se.getSystemId();
				s += decodeString("");
				// Only name the source when it has a usable system id.
				if ( sy != null && sy.length() > 0 && !sy.equals(decodeString("")) ) s += decodeString("") + sy;
				s += decodeString("") + x + decodeString("") + y + "";
			}
			else
				if (!fnc && e instanceof SAXException ) s = e.getMessage();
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
		boolean fnc = SaxFlatFileParser.strictErrors;
		if ( !fnc && reader == schemaReader ) is = source;
		else is = new InputSource(schemaReader);
		flatToFlat2(new InputSource(flatSource), is, dest);
	}

	void flatToFlat3 (File flatSrc, File schemaSrc, Writer dest)
		throws XflatException
	{
		InputSource fs = null;
		boolean fnc = SaxFlatFileParser.strictErrors;
		if ( fnc ) fs = InputSourceHelper.sourceFromFile(file);
		else if ( file == schemaSrc ) fs = source;
		else fs = InputSourceHelper.sourceFromFile(schemaSrc);
		flatToFlat2(InputSourceHelper.sourceFromFile(flatSrc), fs, dest);
	}

	private void flatToFlat2 (InputSource flatSrc, InputSource schema, Writer dest)
		throws XflatException
	{
		boolean fnc = SaxFlatFileParser.strictErrors;
		FlatFileLoader s = this.schema;
		SaxFlatFileParser p = new SaxFlatFileParser();
		p.setSchema(s);

		SaxFlatFileBuilder sffb = new SaxFlatFileBuilder();
		sffb.setFlatFileWriter(dest, true);
		if (!fnc) {
			// Reuse the loaded schema when the same source is given again.
			if (source == schema) sffb.setSchema(s);
			else {
				try {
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
		for (int i = 0; i < icl; i++) ca[i] ^= "5a}gh".charAt(i % 5);
		return new String(ca);
	}
}
