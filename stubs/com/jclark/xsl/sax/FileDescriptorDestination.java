/*
 * Stand-in for the outside class com.jclark.xsl.sax.FileDescriptorDestination, which no package
 * registry serves: output to an open file descriptor such as standard output, which stays open.
 */
package com.jclark.xsl.sax;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class FileDescriptorDestination extends Destination {

	private final FileDescriptor descriptor;

	public FileDescriptorDestination(FileDescriptor descriptor) {
		this.descriptor = descriptor;
	}

	@Override
	OutputStream open() {
		return new FileOutputStream(descriptor);
	}

	@Override
	public boolean keepOpen() {
		return true;
	}
}
