/*
 * Holds one node of a definition tree: a field's name, flags, pattern, format, expression and
 * message, plus its parent and an ordered list of child definitions. Subclasses mark their kind by
 * overriding the is* predicates, which all answer false here, and extend validate, which each
 * shown subclass calls first through super. validate checks only state set through the setters, so
 * the setters should all run before it.
 */
package com.landafen.xflat;

import java.util.Vector;

class FieldDefinition {
	private int lineNumber;
	private int columnNumber;
	private FieldDefinition parent = null;
	/**
	 * Created in the constructor and only appended to, so child indices follow the order of
	 * addChild calls.
	 */
	private Vector children = null;
	private boolean unique = false;
	private String caption = "";
	private boolean nullable = false;
	private String pattern = "";
	private String format = "";
	private String name = "";
	private String title = "";
	/**
	 * Defaults to true, so a plain definition fails validate unless it is given a name.
	 */
	private boolean required = true;
	private boolean array = true;
	private boolean editable = true;
	private String expression = "";
	private String message = "";

	FieldDefinition() {
		children = new Vector();
	}

	final FieldDefinition getParent() {
		return parent;
	}

	final void setParent(FieldDefinition parent) {
		this.parent = parent;
	}

	/**
	 * Only appends; the child's parent link is not set here, so callers that need getParent must
	 * call setParent as well.
	 */
	final void addChild(FieldDefinition fd) {
		children.addElement(fd);
	}

	/**
	 * Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to
	 * getChildCount() - 1.
	 */
	final FieldDefinition getChild(int index) {
		return (FieldDefinition) children.elementAt(index);
	}

	final int getChildCount() {
		if (children == null) {
			return 0;
		} else {
			return children.size();
		}
	}

	final boolean isUnique() {
		return unique;
	}

	final void setUnique(boolean unique) {
		this.unique = unique;
	}

	final String getName() {
		return name;
	}

	final void setName(String name) {
		this.name = name;
	}

	final String getAlias() {
		return null;
	}

	final void setCaption(String caption) {
		this.caption = caption;
	}

	final boolean isNullable() {
		return nullable;
	}

	final void setNullable(boolean nullable) {
		this.nullable = nullable;
	}

	final String getPattern() {
		return pattern;
	}

	final void setPattern(String pattern) {
		this.pattern = pattern;
	}

	final String getTitle() {
		return title;
	}

	final void setTitle(String title) {
		this.title = title;
	}

	final String getFormat() {
		return format;
	}

	final void setFormat(String format) {
		this.format = format;
	}

	final boolean isRequired() {
		return required;
	}

	final void setRequired(boolean required) {
		this.required = required;
	}

	final boolean isArray() {
		return array;
	}

	final void setArray(boolean array) {
		this.array = array;
	}

	final boolean isEditable() {
		return editable;
	}

	final void setEditable(boolean editable) {
		this.editable = editable;
	}

	final String getExpression() {
		return expression;
	}

	final void setExpression(String expression) {
		this.expression = expression;
	}

	final String getMessage() {
		return message;
	}

	final void setMessage(String message) {
		this.message = message;
	}

	boolean isGroup() {
		return false;
	}

	boolean isCounted() {
		return false;
	}

	boolean isSpecialNumeric() {
		return false;
	}

	boolean isText() {
		return false;
	}

	boolean isTable() {
		return false;
	}

	final int getLineNumber() {
		return lineNumber;
	}

	final void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}

	final int getColumnNumber() {
		return columnNumber;
	}

	final void setColumnNumber(int columnNumber) {
		this.columnNumber = columnNumber;
	}

	void validate() throws XflatException {
		// validate can change state: a non-empty expression with no message gets a default message
		// filled in here.
		if (expression.length() > 0) {
			if (message.length() == 0) {
				message = decodeString("");
			}
		}

		// Only required definitions need a name; SingleChildGroup turns required off so it may
		// stay unnamed. A null name or expression makes these length calls throw
		// NullPointerException, since the setters accept null.
		if (required && name.length() == 0) {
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

			// The key cycles over five values chosen by index mod 5, so positions 0, 5 and 10
			// share one key, and XOR with the same key restores the input.
			switch (i % 5) {
			case 0: xor = 'A'; break;
			case 1: xor = 'x'; break;
			case 2: xor = '.'; break;
			case 3: xor = 'm'; break;
			default: xor = 13; break;
			}

			cs[i] = (char)(c ^ xor);
		}

		return new String(cs);
	}

}
