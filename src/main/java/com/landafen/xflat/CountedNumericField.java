/*
 * A numeric field definition that reports itself as counted and keeps the inherited numeric
 * validation unchanged.
 */
package com.landafen.xflat;

class CountedNumericField extends NumericFieldDefinition {
	final boolean isCounted() {
		return true;
	}

	final void validate() throws XflatException {
		super.validate();
	}
}
