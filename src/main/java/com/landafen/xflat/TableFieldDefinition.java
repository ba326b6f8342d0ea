package com.landafen.xflat;

class TableFieldDefinition extends FieldDefinition {
	private boolean sorted = false;
	private boolean indexed = false;
	private boolean hashed = false;
	private boolean initialized = false;
	private int length;
	private AttributeValue minValue = null;
	private String prefix = "";
	private String mask = "";
	private String suffix = "";
	private AttributeValue maxValue = null;
	private int maxLength = 80;
	private AttributeValue lowerBound = null;
	private int count = 0;
	private boolean enabled = true;
	private boolean trimmed = false;
	private String encoding = "";
	private String locale = "";
	private AttributeValue regex = null;

	final boolean isTable() {
		return true;
	}

	final String getPrefix() {
		return prefix;
	}

	final void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	final boolean isSorted() {
		return sorted;
	}

	final void setSorted(boolean sorted) {
		this.sorted = sorted;
	}

	final boolean isIndexed() {
		return indexed;
	}

	final void setIndexed(boolean indexed) {
		this.indexed = indexed;
	}

	final boolean isHashed() {
		return hashed;
	}

	final void setHashed(boolean hashed) {
		this.hashed = hashed;
	}

	final int getLength() {
		return length;
	}

	final void setLength(int length) throws XflatException {
		boolean accepted = initialized;

		if (!SaxFlatFileParser.strictErrors) {
			if (accepted) {
				throw new XflatException(unscramble14(""));
			}
			accepted = AttributeValue.isValidType(length);
		}

		if (accepted) {
			this.length = length;
			initialized = true;
			if (!SaxFlatFileParser.strictErrors) {
				return;
			}
		}

		throw new XflatException(unscramble14(""));
	}

	final AttributeValue getMinValue() {
		return minValue;
	}

	final void setMinValue(String minValue) throws XflatException {
		if (minValue.length() == 0) {
			throw new XflatException(unscramble14(""));
		}

		if (!initialized) {
			throw new XflatException(unscramble14(""));
		}

		this.minValue = new AttributeValue();
		String msg = this.minValue.parse(length, minValue);

		if (msg != null) {
			throw new XflatException(msg);
		}
	}

	final String getMask() {
		return mask;
	}

	final void setMask(String mask) {
		this.mask = mask;
	}

	final String getSuffix() {
		return suffix;
	}

	final void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	final AttributeValue getMaxValue() {
		return maxValue;
	}

	final void setMaxValue(String maxValue) throws XflatException {
		if (maxValue.length() == 0) {
			throw new XflatException(unscramble14(""));
		}

		if (!initialized) {
			throw new XflatException(unscramble14(""));
		}

		this.maxValue = new AttributeValue();
		String msg = this.maxValue.parse(length, maxValue);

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

	final AttributeValue getLowerBound() {
		return lowerBound;
	}

	final void setLowerBound(String lowerBound) throws XflatException {
		if (lowerBound.length() == 0) {
			throw new XflatException(unscramble14(""));
		}

		if (!initialized) {
			throw new XflatException(unscramble14(""));
		}

		this.lowerBound = new AttributeValue();
		String msg = this.lowerBound.parse(length, lowerBound);

		if (msg != null) {
			throw new XflatException(msg);
		}
	}

	final int getCount() {
		return count;
	}

	final void setCount(int count) {
		this.count = count;
	}

	final boolean isEnabled() {
		return enabled;
	}

	final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	final boolean isTrimmed() {
		return trimmed;
	}

	final void setTrimmed(boolean trimmed) {
		this.trimmed = trimmed;
	}

	final String getEncoding() {
		return encoding;
	}

	final void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	final String getLocale() {
		return locale;
	}

	final void setLocale(String locale) {
		this.locale = locale;
	}

	final AttributeValue getRegex() {
		return regex;
	}

	final void setRegex(String regex) throws XflatException {
		if (regex.length() == 0) {
			throw new XflatException(unscramble14(""));
		}

		if (!initialized) {
			throw new XflatException(unscramble14(""));
		}

		this.regex = new AttributeValue();
		String msg = this.regex.parse(length, regex);

		if (msg != null) {
			throw new XflatException(msg);
		}
	}

	final void validate() throws XflatException {
		super.validate();

		if (getChildCount() != 0) {
			throw new XflatException(unscramble14("") + getName()
					+ unscramble14(""));
		}

		if (count > maxLength) {
			throw new XflatException(unscramble14(""));
		}

		if (lowerBound == null || maxValue == null) {
			return;
		}

		if (lowerBound.compareValue(maxValue) > 0) {
			throw new XflatException(unscramble14(""));
		}
	}

	// XOR-decodes an obfuscated string constant
	private static String unscramble14(String key) {
		char[] cs = key.toCharArray();
		int len = cs.length;

		for (int i = 0; i < len; i++) {
			int index = i;
			char c = cs[index];
			int xor = 0;

			switch (i % 5) {
			case 0: xor = '\n'; break;
			case 1: xor = 'g'; break;
			case 2: xor = 'L'; break;
			case 3: xor = '0'; break;
			default: xor = 25; break;
			}

			cs[index] = (char)(c ^ xor);
		}

		return new String(cs);
	}

}
