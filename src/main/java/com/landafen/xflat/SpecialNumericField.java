/*
 * A numeric field definition marked special, keeping the inherited numeric validation.
 */
package com.landafen.xflat;

class SpecialNumericField extends NumericFieldDefinition {
	final boolean isSpecialNumeric() {
		return true;
	}
}
