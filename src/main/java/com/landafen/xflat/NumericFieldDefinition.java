package com.landafen.xflat;

class NumericFieldDefinition extends FieldDefinition {
	private int min = 1;
	private int max = 1;

	final int getMin() {
		return min;
	}

	final void setMin(int min) {
		if (min >= 0)
			this.min = min;
	}

	final int getMax() {
		return max;
	}

	final void setMax(int max) {
		if (max >= 0)
			this.max = max;
	}

	void validate() throws XflatException {
		super.validate();

		if (min > 0 && min < max ) {
			throw new XflatException(unscramble28("") + max
					+ unscramble28("") + min
					+ unscramble28(""));
		}

		if (getChildCount() == 0) {
			throw new XflatException(unscramble28("")
					+ getName() + unscramble28(""));
		}
	}

	// XOR-decodes an obfuscated string constant
	private static String unscramble28(String key) {
		char[] cs = key.toCharArray();
		int len = cs.length;

		for (int i = 0; i < len; i++) {
			int index = i;
			char c = cs[index];
			int xor = 0;

			switch (i % 5) {
			case 0: xor = 24; break;
			case 1: xor = 'k'; break;
			case 2: xor = 2; break;
			case 3: xor = 'a'; break;
			default: xor = 23; break;
			}

			cs[index] = (char)(c ^ xor);
		}

		return new String(cs);
	}

}
