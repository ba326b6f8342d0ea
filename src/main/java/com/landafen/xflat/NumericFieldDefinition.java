/*
 * Adds minimum and maximum repeat counts, both defaulting to 1, to a field definition and checks
 * that they fit together and that the field has children.
 */
package com.landafen.xflat;

class NumericFieldDefinition extends FieldDefinition {
	private int maxCount = 1;
	private int minCount = 1;

	final int getMaxCount() {
		return maxCount;
	}

	final void setMaxCount(int maxCount) {
		// Negative values are ignored and the previous count is kept.
		if (maxCount >= 0)
			this.maxCount = maxCount;
	}

	final int getMinCount() {
		return minCount;
	}

	final void setMinCount(int minCount) {
		if (minCount >= 0)
			this.minCount = minCount;
	}

	void validate() throws XflatException {
		super.validate();

		// A maxCount of 0 skips this check; min 3 with max 2 throws, while min 3 with max 0
		// passes.
		if (maxCount > 0 && maxCount < minCount ) {
			throw new XflatException(decodeString("") + minCount
					+ decodeString("") + maxCount
					+ decodeString(""));
		}

		// At least one child definition is required.
		if (getChildCount() == 0) {
			throw new XflatException(decodeString("")
					+ getName() + decodeString(""));
		}
	}

	// XOR-decodes an obfuscated string constant
	private static String decodeString(String key) {
		char[] cs = key.toCharArray();
		int len = cs.length;

		for (int i = 0; i < len; i++) {
			char c = cs[i];
			int xor = 0;

			switch (i % 5) {
			case 0: xor = 24; break;
			case 1: xor = 'k'; break;
			case 2: xor = 2; break;
			case 3: xor = 'a'; break;
			default: xor = 23; break;
			}

			cs[i] = (char)(c ^ xor);
		}

		return new String(cs);
	}

}
