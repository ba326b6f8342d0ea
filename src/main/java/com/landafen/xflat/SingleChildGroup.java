/*
 * A group definition that must hold exactly one child.
 */
package com.landafen.xflat;

class SingleChildGroup extends FieldDefinition {
	/**
	 * Not an array and not required, so the inherited validate does not demand a name.
	 */
	SingleChildGroup() {
		setArray(false);
		setRequired(false);
	}

	final boolean isGroup() {
		return true;
	}

	final void validate() throws XflatException {
		super.validate();

		// Zero children and two or more children both fail.
		if (getChildCount() != 1) {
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

			switch (i % 5) {
			case 0: xor = '`'; break;
			case 1: xor = '7'; break;
			case 2: xor = 'l'; break;
			case 3: xor = 'i'; break;
			default: xor = 25; break;
			}

			cs[i] = (char)(c ^ xor);
		}

		return new String(cs);
	}

}
