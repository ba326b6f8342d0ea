/*
 * A numeric field definition that reports itself as text and also stores a width, a field
 * delimiter and a terminator.
 */
package com.landafen.xflat;

class IndexedNumericField extends NumericFieldDefinition {
	/**
	 * Defaults to 0; delimiter and terminator default to empty strings, and validate checks none
	 * of the three.
	 */
	private int width;
	private String fieldDelimiter = "";
	private String terminator = "";

	final boolean isText() {
		return true;
	}

	final void setFieldDelimiter(String fieldDelimiter) {
		this.fieldDelimiter = fieldDelimiter;
	}

	final String getFieldDelimiter() {
		return fieldDelimiter;
	}

	final void setTerminator(String terminator) {
		this.terminator = terminator;
	}

	final String getTerminator() {
		return terminator;
	}

	final void setWidth(int width) {
		this.width = width;
	}

	final int getWidth() {
		return width;
	}

	final void validate() throws XflatException {
		super.validate();
	}
}
