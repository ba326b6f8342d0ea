/*
 * Receives SAX parse events and writes them as indented markup to a buffered writer, escaping
 * special characters in attribute values and text. setWriter must be called before any event,
 * since writeDocumentHeader throws a SAXException when no writer is set and the other write
 * helpers use it directly. The state field records the kind of the last event written;
 * startElement, endElement and characters read it to decide line breaks and how a tag is closed.
 * Output stays buffered until flush is called.
 */
package com.landafen.xflat;

import java.io.BufferedWriter;
import java.io.Writer;

import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;
import org.xml.sax.SAXException;

/**
* Writes SAX parser input events as escaped XML markup to a Writer
*/

class FlatFileWriter extends HandlerBase {

	/**
	 * Null until setWriter wraps the caller's Writer; every write helper writes through it.
	 */
	private BufferedWriter writer = null;
	/**
	 * Nesting level used by writeIndent; startElement raises it and endElement lowers it.
	 */
	private int depth	= 0;
	/**
	 * Starts at -1 and is set only by the event handlers and writeDocumentHeader.
	 */
	private int state	= -1;
	private final int STATE_START_DOC	= 0;
	private final int STATE_END_DOC		= 1;
	private final int STATE_START_ELEM	= 2;
	private final int STATE_END_ELEM	= 3;
	private final int STATE_TEXT		= 4;
	private final int STATE_PI	= 5;

	void setWriter(Writer out){
		writer = new BufferedWriter(out);
	}

	public void startDocument() throws SAXException{
		writeDocumentHeader(false, "", "", "");
	}

	/**
	 * When included is false, the leading text is written, then the declaration and dtd parts only
	 * if they are non-empty. The encoding goes on its own line when non-empty, so passing empty
	 * strings skips those parts.
	 */
	void writeDocumentHeader(boolean included, String declaration, String dtdStr, String encoding) throws SAXException{
		if (writer == null)
			throw new SAXException(decodeString(""));

		if (!included){
			writeText(decodeString(""));
			if (declaration.length() > 0){
				writeText(new StringBuffer().append(decodeString("")).append(declaration).append("").toString());
			}
			if (dtdStr.length() > 0){
				writeText(new StringBuffer().append(decodeString("")).append(dtdStr).append("").toString());
			}
			writeLine(decodeString(""));
		}

		if (encoding.length() > 0){
			writeLine(encoding);
		}

		state = STATE_START_DOC;
	}

	public void endDocument(){
		state = STATE_END_DOC;
	}

	/**
	 * When the previous event was also a start element, a line break is written first so the child
	 * starts on its own indented line.
	 */
	public void startElement(String name, AttributeList amap) throws SAXException{
		if (state == STATE_START_ELEM){
			writeLine("");
		}
		writeIndent();
		writeText("");
		writeText(name);
		depth++;

		if (amap != null){
			for(int i = 0; i < amap.getLength(); i++){
				writeText(" ");
				writeText(amap.getName(i));
				writeText(decodeString(""));

				{
					// escape '&', '"' and '<' in attribute values
					String s = amap.getValue(i);
					// Values without any of the three characters are written in a single call.
					if (s.indexOf('&') != -1 || s.indexOf('"') != -1 || s.indexOf('<') != -1){
						char[] chars = s.toCharArray();
						int lStart = 0;
						// lStart marks the start of the pending unescaped run, and each special
						// character flushes chars[lStart, cIdx) before its replacement. For
						// example, "a&b" writes "a", the replacement, and then "b" at the tail.
						for (int cIdx = 0; cIdx<chars.length; cIdx++){
							int ch = chars[cIdx];
							if (ch == '&'){
								writeChars(chars, lStart, cIdx-lStart);
								writeText(decodeString(""));
								lStart = cIdx+1;
							}else if (ch == '"'){
								writeChars(chars, lStart, cIdx-lStart);
								writeText(decodeString(""));
								lStart = cIdx+1;
							}else if (ch == '<'){
								writeChars(chars, lStart, cIdx-lStart);
								writeText(decodeString(""));
								lStart = cIdx+1;
							}
						}
						// Writes the run after the last special character; this is skipped when
						// the value ends with one.
						if (lStart < chars.length){
							writeChars(chars, lStart, chars.length - lStart);
						}
					}else{
						writeText(s);
					}
				}
				writeText("");
			}
		}
		state = STATE_START_ELEM;
	}

	/**
	 * Depth drops first so the closing indent matches the opening one. After a start tag the
	 * element is closed on the same line. After a child's end or a processing instruction, an
	 * indented closing tag goes on a new line. After text, the closing tag follows the text with
	 * no indent.
	 */
	public void endElement(String name) throws SAXException{
		depth--;
		if (state == STATE_START_ELEM){
			writeLine(decodeString(""));
			state = STATE_END_ELEM;
			return;
		}
		if (state == STATE_END_ELEM || state == STATE_PI){
			writeIndent();
			writeText(decodeString(""));
			writeText(name);
			writeLine("");
			state = STATE_END_ELEM;
			return;
		}
		if (state == STATE_TEXT){
			writeText(decodeString(""));
			writeText(name);
			writeLine("");
		}
		state = STATE_END_ELEM;
	}

	public void characters(char[] ch, int start, int length) throws SAXException{
		// Empty chunks return before the state changes, so a start element stays the last recorded
		// event.
		if (length == 0){
			return;
		}
		if (state == STATE_START_ELEM){
			writeText("");
		}
		// escape '<', '&' and '>' in text
		String ret = new String(ch, start, length);
		{
			// Indexes are absolute within ch. For example, with start=10, length=5 and '<' at 12,
			// this writes ch[10..11], the replacement, and then ch[13..14].
			int lStart = start;
			int end = start + length;
			if (ret.indexOf('&') != -1 || ret.indexOf('<') != -1 || ret.indexOf(decodeString("")) != -1){
				for (int cIdx = start; cIdx<end; cIdx++){
					int c = ch[cIdx];
					if (c == '<'){
						writeChars(ch, lStart, cIdx-lStart);
						writeText(decodeString(""));
						lStart = cIdx+1;
					}else if (c == '&'){
						writeChars(ch, lStart, cIdx-lStart);
						writeText(decodeString(""));
						lStart = cIdx+1;
					}else if (c == '>'){
						writeChars(ch, lStart, cIdx-lStart);
						writeText(decodeString(""));
						lStart = cIdx+1;
					}
				}
				if (lStart < end){
					writeChars(ch, lStart, end - lStart);
				}
			}else{
				writeText(ret);
			}
		}
		state = STATE_TEXT;
	}

	/**
	 * Setting STATE_PI makes the next endElement write an indented closing tag on its own line.
	 */
	public void processingInstruction(String target, String data) throws SAXException{
		writeText(decodeString(""));
		writeText(target);
		writeText(" ");
		writeText(data);
		writeLine(decodeString(""));
		state = STATE_PI;
	}

	/**
	 * Writes are buffered, so nothing is guaranteed to reach the wrapped Writer until this runs.
	 */
	final void flush() throws SAXException{
		try{
			if (writer != null)
				writer.flush();
		}catch(Exception e){
			throw new SAXException(new StringBuffer().append(decodeString("")).append(e.getMessage()).toString());
		}
	}

	/**
	 * Writes one indent unit per depth level; at depth 0 it writes nothing.
	 */
	private final void writeIndent() throws SAXException{
		for(int i = 1; i <= depth; i++){
			writeText(decodeString(""));
		}
	}

	/**
	 * I/O failures are rethrown as SAXException carrying the original message, so SAX callers see
	 * only that type.
	 */
	private final void writeText(String text) throws SAXException{
		try{
			writer.write(text, 0, text.length());
		}catch(Exception e){
			throw new SAXException(new StringBuffer().append(decodeString("")).append(e.getMessage()).toString());
		}
	}

	private final void writeLine(String text) throws SAXException{
		try{
			writer.write(text, 0, text.length());
			writer.newLine();
		}catch(Exception e){
			throw new SAXException(new StringBuffer().append(decodeString("")).append(e.getMessage()).toString());
		}
	}

	/**
	 * The length is 0 when special characters are adjacent, and then nothing is written.
	 */
	private final void writeChars(char[] ch, int start, int length) throws SAXException{
		try{
			writer.write(ch, start, length);
		}catch(Exception e){
			throw new SAXException(new StringBuffer().append(decodeString("")).append(e.getMessage()).toString());
		}
	}

	/**
	 * XORs each character with one of five keys, chosen by index modulo 5.
	 */
	private static String decodeString( String param_o )  {
		char[] o = param_o.toCharArray();
		int szo = o.length;
		for(int i=0; i<szo; i++) {
			switch(i%5) {
					case 0:
					{
						o[i] ^= 93;
						break;
					}
					case 1:
					{
						o[i] ^= 18;
						break;
					}
					case 2:
					{
						o[i] ^= 77;
						break;
					}
					case 3:
					{
						o[i] ^= 122;
						break;
					}
					default:
					{
						o[i] ^= 115;
						break;
					}
				}
		}
		return new String(o);
	}
}
