package com.landafen.xflat;

class IndexedNumericField extends NumericFieldDefinition {
	private int index;
	private String label = "";
	private String hint = "";

	final boolean isText() {
		return true;
	}

	final void setLabel(String label) {
		this.label = label;
	}

	final String getLabel() {
		return label;
	}

	final void setHint(String hint) {
		this.hint = hint;
	}

	final String getHint() {
		return hint;
	}

	final void setIndex(int index) {
		this.index = index;
	}

	final int getIndex() {
		return index;
	}

	final void validate() throws XflatException {
		super.validate();
	}
}
