/*
 * Describes a leaf field with a value type, length bounds, character and fill settings, and
 * optional default, minimum, maximum and fixed values. The type must be set before any value
 * setter, because each parses its text with AttributeValue according to that type. validate then
 * checks that the field has no children, that the length bounds are ordered and, when both exist,
 * that the minimum value does not exceed the maximum.
 */
package com.landafen.xflat;

class TableFieldDefinition extends FieldDefinition {
	private boolean fixedWidth = false;
	private boolean delimited = false;
	private boolean last = false;
	/**
	 * Set once setType accepts a type; the four value setters refuse to run while it is false.
	 */
	private boolean initialized = false;
	private int type;
	private AttributeValue defaultValue = null;
	private String delimiter = "";
	private String forbiddenChars = "";
	private String leadingFill = "";
	private AttributeValue maxValue = null;
	/**
	 * Length bounds default to 0 and 80 and are stored without checks until validate.
	 */
	private int maxLength = 80;
	private AttributeValue minValue = null;
	private int minLength = 0;
	private boolean emptyAllowed = true;
	private boolean quotable = false;
	private String trailingFill = "";
	private String allowedChars = "";
	private AttributeValue fixedValue = null;

	final boolean isTable() {
		return true;
	}

	final String getDelimiter() {
		return delimiter;
	}

	final void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	final boolean isFixedWidth() {
		return fixedWidth;
	}

	final void setFixedWidth(boolean fixedWidth) {
		this.fixedWidth = fixedWidth;
	}

	final boolean isDelimited() {
		return delimited;
	}

	final void setDelimited(boolean delimited) {
		this.delimited = delimited;
	}

	final boolean isLast() {
		return last;
	}

	final void setLast(boolean last) {
		this.last = last;
	}

	final int getType() {
		return type;
	}

	final void setType(int type) throws XflatException {
		// With strictErrors off, a second call throws, and the first call is accepted only if
		// AttributeValue.isValidType approves the number; success records the type and marks the
		// definition initialized.
		boolean accepted = initialized;

		if (!SaxFlatFileParser.strictErrors) {
			if (accepted) {
				throw new XflatException(decodeString(""));
			}
			accepted = AttributeValue.isValidType(type);
		}

		if (accepted) {
			this.type = type;
			initialized = true;
			if (!SaxFlatFileParser.strictErrors) {
				return;
			}
		}

		throw new XflatException(decodeString(""));
	}

	final AttributeValue getDefaultValue() {
		return defaultValue;
	}

	final void setDefaultValue(String defaultValue) throws XflatException {
		// Each value setter takes the same three steps: reject empty text, require a type, then
		// parse; parse returns null on success or an error message that is thrown as is.
		if (defaultValue.length() == 0) {
			throw new XflatException(decodeString(""));
		}

		if (!initialized) {
			throw new XflatException(decodeString(""));
		}

		// A new AttributeValue is made on each call, so a later call replaces the earlier value.
		this.defaultValue = new AttributeValue();
		String msg = this.defaultValue.parse(type, defaultValue);

		if (msg != null) {
			throw new XflatException(msg);
		}
	}

	final String getForbiddenChars() {
		return forbiddenChars;
	}

	final void setForbiddenChars(String forbiddenChars) {
		this.forbiddenChars = forbiddenChars;
	}

	final String getLeadingFill() {
		return leadingFill;
	}

	final void setLeadingFill(String leadingFill) {
		this.leadingFill = leadingFill;
	}

	final AttributeValue getMaxValue() {
		return maxValue;
	}

	final void setMaxValue(String maxValue) throws XflatException {
		if (maxValue.length() == 0) {
			throw new XflatException(decodeString(""));
		}

		if (!initialized) {
			throw new XflatException(decodeString(""));
		}

		this.maxValue = new AttributeValue();
		String msg = this.maxValue.parse(type, maxValue);

		if (msg != null) {
			throw new XflatException(msg);
		}
	}

	final int getMaxLength() {
		return maxLength;
	}

	final void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	final AttributeValue getMinValue() {
		return minValue;
	}

	final void setMinValue(String minValue) throws XflatException {
		if (minValue.length() == 0) {
			throw new XflatException(decodeString(""));
		}

		if (!initialized) {
			throw new XflatException(decodeString(""));
		}

		this.minValue = new AttributeValue();
		String msg = this.minValue.parse(type, minValue);

		if (msg != null) {
			throw new XflatException(msg);
		}
	}

	final int getMinLength() {
		return minLength;
	}

	final void setMinLength(int minLength) {
		this.minLength = minLength;
	}

	final boolean isEmptyAllowed() {
		return emptyAllowed;
	}

	final void setEmptyAllowed(boolean emptyAllowed) {
		this.emptyAllowed = emptyAllowed;
	}

	final boolean isQuotable() {
		return quotable;
	}

	final void setQuotable(boolean quotable) {
		this.quotable = quotable;
	}

	final String getTrailingFill() {
		return trailingFill;
	}

	final void setTrailingFill(String trailingFill) {
		this.trailingFill = trailingFill;
	}

	final String getAllowedChars() {
		return allowedChars;
	}

	final void setAllowedChars(String allowedChars) {
		this.allowedChars = allowedChars;
	}

	final AttributeValue getFixedValue() {
		return fixedValue;
	}

	final void setFixedValue(String fixedValue) throws XflatException {
		if (fixedValue.length() == 0) {
			throw new XflatException(decodeString(""));
		}

		if (!initialized) {
			throw new XflatException(decodeString(""));
		}

		this.fixedValue = new AttributeValue();
		String msg = this.fixedValue.parse(type, fixedValue);

		if (msg != null) {
			throw new XflatException(msg);
		}
	}

	final void validate() throws XflatException {
		super.validate();

		// A table field is a leaf: any child makes validation fail, with the field name in the
		// message.
		if (getChildCount() != 0) {
			throw new XflatException(decodeString("") + getName()
					+ decodeString(""));
		}

		// Equal bounds pass; minLength 6 with maxLength 5 throws.
		if (minLength > maxLength) {
			throw new XflatException(decodeString(""));
		}

		// The value range is checked only when both ends are set; a single bound is accepted as
		// is.
		if (minValue == null || maxValue == null) {
			return;
		}

		// compareValue above zero means the minimum is larger than the maximum.
		if (minValue.compareValue(maxValue) > 0) {
			throw new XflatException(decodeString(""));
		}
	}

	// XOR-decodes an obfuscated string constant
	private static String decodeString(String key) {
		char[] cs = key.toCharArray();
		int len = cs.length;

		for (int i = 0; i < len; i++) {
			char c = cs[i];
			int xor = 0;

			// Each character is XORed with one of five keys selected by its index mod 5.
			switch (i % 5) {
			case 0: xor = '\n'; break;
			case 1: xor = 'g'; break;
			case 2: xor = 'L'; break;
			case 3: xor = '0'; break;
			default: xor = 25; break;
			}

			cs[i] = (char)(c ^ xor);
		}

		return new String(cs);
	}

}
