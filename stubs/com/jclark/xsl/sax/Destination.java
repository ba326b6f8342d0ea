/*
 * Stand-in for the outside class com.jclark.xsl.sax.Destination, which no package registry serves:
 * where a transformation's output goes.
 */
package com.jclark.xsl.sax;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public abstract class Destination {

	abstract OutputStream open() throws IOException;

	/**
	 * A writer in the given encoding (UTF-8 when null); the content type is not used.
	 */
	public Writer getWriter(String contentType, String encoding) throws IOException {
		return encoding == null ? new OutputStreamWriter(open(), StandardCharsets.UTF_8)
				: new OutputStreamWriter(open(), encoding);
	}

	/**
	 * True when the output is to be flushed rather than closed.
	 */
	public boolean keepOpen() {
		return false;
	}
}
