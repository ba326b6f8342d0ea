/*
 * Stand-in for the outside class com.jclark.xsl.sax.FileDestination, which no package registry
 * serves: output to a file.
 */
package com.jclark.xsl.sax;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileDestination extends Destination {

	private final File file;

	public FileDestination(File file) {
		this.file = file;
	}

	@Override
	OutputStream open() throws IOException {
		return new FileOutputStream(file);
	}
}
