/*
 * Builds a tree of FieldDefinition nodes from a stream of SAX events that describe a flat-file
 * layout, then hands the finished tree and the widest computed record width to a FlatFileLoader.
 * startElement maps each element name to a reader method, which turns the tag's attributes into
 * one node; the node is linked under the `current` node and becomes current. endElement validates
 * the current node and then moves `current` back to its parent. Table nodes get structural checks
 * and a width calculation before that. endDocument marks unique nodes and pushes the results to
 * the sink. Every failure goes through error or throwError, which build one SAXException carrying
 * a source position.
 */
package com.landafen.xflat;

import com.jclark.xml.sax.Driver;

import java.util.Hashtable;

import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;
import org.xml.sax.SAXException;

/**
 * Stateful handler, so use one instance per parse: current, root, depth and maxRecordWidth build
 * up across callbacks and are never reset here.
 */
class FlatFileSaxHandler extends HandlerBase {

	/**
	 * Receives the max record width and then the root, in that order, when endDocument runs.
	 */
	private FlatFileLoader sink;
	/**
	 * Node whose start tag is open. New nodes attach under it, and endElement climbs back through
	 * getParent, so the parser's strict nesting keeps it pointing at the element being closed.
	 */
	private FieldDefinition current = null;
	/**
	 * Set by the first top-level element; a second one is an error.
	 */
	private FieldDefinition root = null;
	/**
	 * Counts readElement calls; any count above one is rejected.
	 */
	private int depth = 0;
	private int elementCount = 0;
	/**
	 * Largest record width seen so far across all tables, updated by computeRecordWidths.
	 */
	private int maxRecordWidth = 0;
	/**
	 * Position source queried on every start tag; it should be the Driver delivering these events,
	 * so that positions match the tags.
	 */
	private Driver locator;
	/**
	 * Line and column of the most recent start tag, -1 before the first one; error() reports
	 * these.
	 */
	private int line = -1;
	private int column = -1;
	/**
	 * Captured from the first start tag only and reused in every error message.
	 */
	private String systemId = null;

	/**
	 * Declared ahead of newLineText and newLineLength, so static initialization in textual order
	 * has it ready when their initializers run.
	 */
	private static final String newLine = System.getProperty(decryptString(""), "");

	FlatFileSaxHandler(FlatFileLoader sink, Driver locator) {
		this.sink = sink;
		this.locator = locator;
	}

	/**
	 * Records the tag's position, then takes either the top-level path (create the root and
	 * return) or the child path (create a node and link it under current).
	 */
	public final void startElement(String name, AttributeList atts) throws SAXException {
		FieldDefinition record = null;
		// Position is captured before any reader runs, so errors raised while reading attributes
		// point at this tag.
		line = locator.getLineNumber();
		column = locator.getColumnNumber();
		if (systemId == null) {
			systemId = locator.getSystemId();
		}
		// Top-level element: readElement builds the root, which gets no parent and is made current
		// so later elements nest beneath it.
		if (name.equals(decryptString(""))) {
			record = readElement(atts);
			if (root == null) {
				root = record;
			} else {
				error(decryptString(""));
			}
			record.setLineNumber(line);
			record.setColumnNumber(column);
			current = record;
			return;
		}
		// Each recognized child element name has its own reader; an unrecognized name errors, and
		// since error always throws, record is never used while null.
		if (name.equals(decryptString(""))) {
			record = readRecordAttributes(atts);
		} else if (name.equals(decryptString(""))) {
			record = readFieldAttributes(atts);
		} else if (name.equals(decryptString(""))) {
			record = readTableAttributes(atts);
		} else if (name.equals(decryptString(""))) {
			record = readColumnAttributes(atts);
		} else {
			error(decryptString("") + name + decryptString(""));
		}
		// Links parent and child in both directions; getParent is what endElement uses to step
		// back up.
		if (current == null) {
			error(decryptString("") + name + decryptString(""));
		} else {
			current.addChild(record);
			record.setParent(current);
		}
		// Stored on the node so that validation failures in endElement can point back at this
		// start tag after line and column have moved on.
		record.setLineNumber(line);
		record.setColumnNumber(column);
		current = record;
	}

	/**
	 * The element name is ignored; the node being closed is whatever current holds. Tables are
	 * checked and sized first so that delimiters copied by validateTable are counted in the width.
	 * XflatException from validate is rethrown with the node's own start position.
	 */
	public final void endElement(String name) throws SAXException {
		if (current != null) {
			if (current instanceof IndexedNumericField) {
				validateTable((IndexedNumericField) current);
				computeRecordWidths((IndexedNumericField) current);
			}
			try {
				current.validate();
			} catch (XflatException e) {
				throwError(e.getMessage(), current.getLineNumber(), current.getColumnNumber());
			}
			current = current.getParent();
		}
	}

	public final void startDocument() {
		// Ignore
	}

	/**
	 * Requires the root to have at least one child, since processing starts from child 0 rather
	 * than the root. The width is set on the sink before the root.
	 */
	public final void endDocument() {
		processChildren(root.getChild(0));
		sink.setMaxRecordWidth(maxRecordWidth);
		sink.setRoot(root);
	}

	/**
	 * Text content is allowed only when it is spaces, tabs, CR or LF. As soon as any other
	 * character appears, the whole chunk is put into the error; for example, "  abc" fails at the
	 * 'a'.
	 */
	public final void characters(char[] ch, int start, int length) throws SAXException {
		int end = start + length;
		for (int i = start; i < end; i++) {
			char c = ch[i];
			if (c != ' ' && c != '\t' && c != '\n' && c != '\r') {
				String text = new String(ch, start, length);
				error(decryptString("") + text);
			}
		}
	}

	public final void ignorableWhiteSpace(char[] ch, int start, int length) {
		// Ignore
	}

	/**
	 * Only valid as the first element (current still null) and only once (depth). Apart from the
	 * identifier, the only accepted attribute is the one routed to setCaption.
	 */
	private SingleChildGroup readElement(AttributeList atts) throws SAXException {
		if (current != null) {
			error(decryptString(""));
		}
		SingleChildGroup record = new SingleChildGroup();
		depth++;
		if (depth > 1) {
			error(decryptString(""));
		}
		String keyword;
		String property;
		String value;
		// Each attribute's declared type, name and escape-decoded value are read. The identifier
		// is handled before the type check, so it alone is exempt from the required declared type.
		for (int n = atts.getLength(), i = 0; i < n; i++) {
			property = atts.getType(i);
			keyword = atts.getName(i);
			value = decodeEscapes(atts.getValue(i));
			if (keyword.equals(decryptString(""))) {
				applyIdentifier(record, value);
				continue;
			}
			if (!property.equals(decryptString(""))) {
				error(decryptString("") + keyword + decryptString("")
						+ property + decryptString(""));
			}
			if (keyword.equals(decryptString(""))) {
				record.setCaption(value);
			} else {
				error(decryptString("") + keyword + decryptString(""));
			}
		}
		return record;
	}

	/**
	 * Builds a SpecialNumericField. It may not sit under a text node or a table node, while a null
	 * current passes here and is rejected later in startElement. Its attributes share the apply*
	 * helpers with the other node kinds.
	 */
	private SpecialNumericField readRecordAttributes(AttributeList atts)
			throws SAXException {
		SpecialNumericField table = new SpecialNumericField();

		// Validate with respect to previously encountered XML elements, if any
		if (current == null) {
		} else if (current.isText()) {
			error(decryptString(""));
		} else if (current.isTable()) {
			error(decryptString(""));
		}

		// Process the attributes within this XML element
		String keyword;
		String property;
		String value;
		for (int n = atts.getLength(), i = 0; i < n; i++) {
			property = atts.getType(i);
			keyword = atts.getName(i);
			value = decodeEscapes(atts.getValue(i));
			if (keyword.equals(decryptString(""))) {
				applyIdentifier(table, value);
				continue;
			}
			// Every non-identifier attribute must have the one declared type that is checked here;
			// a mismatch reports the keyword and its actual type.
			if (!property.equals(decryptString(""))) {
				error(decryptString("") + keyword + decryptString("")
						+ property + decryptString(""));
			}
			if (keyword.equals(decryptString(""))) {
				table.setCaption(value);
			} else if (keyword.equals(decryptString(""))) {
				applyBoolean(table, value);
			} else if (keyword.equals(decryptString(""))) {
				applyMaxCount(table, value);
			} else if (keyword.equals(decryptString(""))) {
				applyMinCount(table, value);
			} else if (keyword.equals(decryptString(""))) {
				applyFlag(table, value);
			} else if (keyword.equals(decryptString(""))) {
				table.setFormat(value);
			} else if (keyword.equals(decryptString(""))) {
				applyOptionalText(table, value);
			} else if (keyword.equals(decryptString(""))) {
				table.setExpression(value);
			} else if (keyword.equals(decryptString(""))) {
				table.setMessage(value);
			} else if (keyword.equals(decryptString(""))) {
				table.setPattern(value);
			} else {
				error(decryptString("") + keyword + decryptString(""));
			}
		}
		return table;
	}

	/**
	 * Builds a CountedNumericField with the same placement rules and the same attribute set as
	 * readRecordAttributes.
	 */
	private CountedNumericField readFieldAttributes(AttributeList atts)
			throws SAXException {
		CountedNumericField column = new CountedNumericField();

		// Validate with respect to previously encountered XML elements, if any
		if (current == null) {
		} else if (current.isText()) {
			error(decryptString(""));
		} else if (current.isTable()) {
			error(decryptString(""));
		}

		// Process the attributes within this XML element
		String keyword;
		String property;
		String value;
		for (int n = atts.getLength(), i = 0; i < n; i++) {
			property = atts.getType(i);
			keyword = atts.getName(i);
			value = decodeEscapes(atts.getValue(i));
			if (keyword.equals(decryptString(""))) {
				applyIdentifier(column, value);
				continue;
			}
			if (!property.equals(decryptString(""))) {
				error(decryptString("") + keyword + decryptString("")
						+ property + decryptString(""));
			}
			if (keyword.equals(decryptString(""))) {
				column.setCaption(value);
			} else if (keyword.equals(decryptString(""))) {
				applyBoolean(column, value);
			} else if (keyword.equals(decryptString(""))) {
				applyMaxCount(column, value);
			} else if (keyword.equals(decryptString(""))) {
				applyMinCount(column, value);
			} else if (keyword.equals(decryptString(""))) {
				applyFlag(column, value);
			} else if (keyword.equals(decryptString(""))) {
				column.setFormat(value);
			} else if (keyword.equals(decryptString(""))) {
				applyOptionalText(column, value);
			} else if (keyword.equals(decryptString(""))) {
				column.setExpression(value);
			} else if (keyword.equals(decryptString(""))) {
				column.setMessage(value);
			} else if (keyword.equals(decryptString(""))) {
				column.setPattern(value);
			} else {
				error(decryptString("") + keyword + decryptString(""));
			}
		}
		return column;
	}

	/**
	 * Builds an IndexedNumericField. Its placement rules match the other group readers, and it
	 * adds table-level terminator and field-delimiter attributes, which validateTable later uses
	 * to settle each column's delimiting.
	 */
	private IndexedNumericField readTableAttributes(AttributeList atts)
			throws SAXException {
		IndexedNumericField table = new IndexedNumericField();

		// Validate with respect to previously encountered XML elements, if any
		if (current == null) {
		} else if (current.isText()) {
			error(decryptString(""));
		} else if (current.isTable()) {
			error(decryptString(""));
		}

		String keyword;
		String property;
		String value;

		// Process the attributes within this XML element
		for (int n = atts.getLength(), i = 0; i < n; i++) {
			property = atts.getType(i);
			keyword = atts.getName(i);
			value = decodeEscapes(atts.getValue(i));
			if (keyword.equals(decryptString(""))) {
				applyIdentifier(table, value);
				continue;
			}
			if (!property.equals(decryptString(""))) {
				error(decryptString("") + keyword + decryptString("")
						+ property + decryptString(""));
			}
			if (keyword.equals(decryptString(""))) {
				table.setCaption(value);
			} else if (keyword.equals(decryptString(""))) {
				setTableTerminator(table, value);
			} else if (keyword.equals(decryptString(""))) {
				setTableFieldDelimiter(table, value);
			} else if (keyword.equals(decryptString(""))) {
				applyBoolean(table, value);
			} else if (keyword.equals(decryptString(""))) {
				applyMaxCount(table, value);
			} else if (keyword.equals(decryptString(""))) {
				applyMinCount(table, value);
			} else if (keyword.equals(decryptString(""))) {
				applyFlag(table, value);
			} else if (keyword.equals(decryptString(""))) {
				table.setFormat(value);
			} else if (keyword.equals(decryptString(""))) {
				applyOptionalText(table, value);
			} else if (keyword.equals(decryptString(""))) {
				table.setExpression(value);
			} else if (keyword.equals(decryptString(""))) {
				table.setMessage(value);
			} else if (keyword.equals(decryptString(""))) {
				table.setPattern(value);
			} else {
				error(decryptString("") + keyword + decryptString(""));
			}
		}
		return table;
	}

	/**
	 * Builds a TableFieldDefinition, whose parent must be a text node. typeRead makes sure the
	 * column type is set exactly once, before any default, max, min or fixed value setter runs,
	 * whatever the attribute order. For example, if a default attribute comes before the type
	 * attribute, findColumnType looks ahead, applies the type and sets typeRead, and the later
	 * type attribute is then skipped.
	 */
	private TableFieldDefinition readColumnAttributes(AttributeList atts) throws SAXException {
		TableFieldDefinition column = new TableFieldDefinition();
		boolean typeRead = false;

		// Validate with respect to previously encountered XML elements, if any
		if (current == null) {
		} else if (!current.isText()) {
			error(decryptString(""));
		}

		String keyword;
		String property;
		String value;
		for (int n = atts.getLength(), i = 0; i < n; i++) {
			property = atts.getType(i);
			keyword = atts.getName(i);
			value = decodeEscapes(atts.getValue(i));
			if (keyword.equals(decryptString(""))) {
				applyIdentifier(column, value);
				continue;
			}
			if (!property.equals(decryptString(""))) {
				error(decryptString("") + keyword + decryptString("")
						+ property + decryptString(""));
			}
			if (keyword.equals(decryptString(""))) {
				column.setCaption(value);
			} else if (keyword.equals(decryptString(""))) {
				applyBoolean(column, value);
			} else if (keyword.equals(decryptString(""))) {
				// An explicit type is applied only when no earlier look-ahead has already set one.
				if (!typeRead) {
					setColumnType(column, value);
					typeRead = true;
				}
			} else if (keyword.equals(decryptString(""))) {
				if (!typeRead) {
					findColumnType(atts, i + 1, n, column);
					typeRead = true;
				}
				setColumnDefaultValue(column, value);
			} else if (keyword.equals(decryptString(""))) {
				setColumnDelimiter(column, value);
			} else if (keyword.equals(decryptString(""))) {
				setColumnForbiddenChars(column, value);
			} else if (keyword.equals(decryptString(""))) {
				setColumnLeadingFill(column, value);
			} else if (keyword.equals(decryptString(""))) {
				setColumnMaxLength(column, value);
			} else if (keyword.equals(decryptString(""))) {
				if (!typeRead) {
					findColumnType(atts, i + 1, n, column);
					typeRead = true;
				}
				setColumnMaxValue(column, value);
			} else if (keyword.equals(decryptString(""))) {
				setColumnMinLength(column, value);
			} else if (keyword.equals(decryptString(""))) {
				if (!typeRead) {
					findColumnType(atts, i + 1, n, column);
					typeRead = true;
				}
				setColumnMinValue(column, value);
			} else if (keyword.equals(decryptString(""))) {
				setColumnEmptyAllowed(column, value);
			} else if (keyword.equals(decryptString(""))) {
				setColumnQuotable(column, value);
			} else if (keyword.equals(decryptString(""))) {
				setColumnTrailingFill(column, value);
			} else if (keyword.equals(decryptString(""))) {
				setColumnAllowedChars(column, value);
			} else if (keyword.equals(decryptString(""))) {
				if (!typeRead) {
					findColumnType(atts, i + 1, n, column);
					typeRead = true;
				}
				setColumnFixedValue(column, value);
			} else if (keyword.equals(decryptString(""))) {
				applyFlag(column, value);
			} else if (keyword.equals(decryptString(""))) {
				column.setFormat(value);
			} else if (keyword.equals(decryptString(""))) {
				applyOptionalText(column, value);
			} else if (keyword.equals(decryptString(""))) {
				column.setExpression(value);
			} else if (keyword.equals(decryptString(""))) {
				column.setMessage(value);
			} else if (keyword.equals(decryptString(""))) {
				column.setPattern(value);
			} else {
				error(decryptString("") + keyword + decryptString(""));
			}
		}
		return column;
	}

	/**
	 * Uses the position of the last start tag, which may not be the tag of the node under test.
	 */
	private void error(String description) throws SAXException {
		throwError(description, line, column);
	}

	/**
	 * Always throws, so any code after an error or throwError call runs only when its check
	 * passed. The message puts together the description, the optional system id, and the line and
	 * column.
	 */
	private void throwError(String description, int line, int column)
			throws SAXException {
		StringBuffer buffer = new StringBuffer(decryptString("") + description + decryptString(""));
		if (systemId != null) {
			buffer.append(decryptString(""));
			buffer.append(systemId);
		}
		buffer.append(decryptString(""));
		buffer.append(line);
		buffer.append(decryptString(""));
		buffer.append(column);
		buffer.append("");
		throw new SAXException(buffer.toString());
	}

	/**
	 * Scans the attributes after the current one for the type attribute and checks its declared
	 * type. If it appears more than once, each is applied and the last one wins. With no type
	 * attribute at all, the column falls back to TYPE_STRING.
	 */
	private void findColumnType(AttributeList atts, int start, int end,
			TableFieldDefinition field) throws SAXException {
		boolean hasType = false;
		String keyword;
		String property;
		String value;
		for (int i = start; i < end; i++) {
			keyword = atts.getName(i);
			if (keyword.equals(decryptString(""))) {
				value = decodeEscapes(atts.getValue(i));
				property = atts.getType(i);
				if (property.equals(decryptString(""))) {
					setColumnType(field, value);
					hasType = true;
				} else {
					error(decryptString("") + keyword + decryptString("")
							+ property + decryptString(""));
				}
			}
		}
		if (!hasType) {
			try {
				field.setType(AttributeValue.TYPE_STRING);
			} catch (XflatException e) {
				error(decryptString("") + e.getMessage());
			}
		}
	}

	/**
	 * A valid identifier is non-empty, starts with a letter or underscore, and continues with
	 * letters, digits, '-', '_' or '.'. Names whose first three characters are x, m, l in any case
	 * are rejected: "XmlData" fails, while "Xm1" and "axml" pass.
	 */
	private void applyIdentifier(FieldDefinition field, String identifier)
			throws SAXException {
		// Identifiers starting with x, m, l (in any case) are rejected
		boolean startsWithX = false;
		boolean thenM = false;
		boolean thenL = false;
		char[] id = identifier.toCharArray();
		if (id.length == 0) {
			error(decryptString("") + identifier
					+ decryptString(""));
		}
		// Reading id[0] is reached only for non-empty input, because the empty case has already
		// thrown.
		int c = id[0];
		if (Character.isLetter((char) c) || c == '_') {
		} else {
			error(decryptString("") + identifier
					+ decryptString(""));
		}
		if (c == 'x') {
			startsWithX = true;
		} else if (c == 'X') {
			startsWithX = true;
		}
		for (int j = 1; j < id.length; j++) {
			c = id[j];
			if (Character.isLetter((char) c)) {
			} else if (Character.isDigit((char) c)) {
			} else if (c == '-') {
			} else if (c == '_') {
			} else if (c == '.') {
			} else {
				error(decryptString("") + identifier
						+ decryptString(""));
			}
			// The flags chain by position: thenM needs an x at index 0 and an m at index 1, and
			// thenL needs thenM plus an l at index 2.
			if (startsWithX && j == 1 && (c == 'm' || c == 'M')) {
				thenM = true;
			} else if (thenM && j == 2 && (c == 'l' || c == 'L')) {
				thenL = true;
			}
		}
		if (startsWithX && thenM && thenL) {
			error(decryptString("") + identifier
					+ decryptString(""));
		}
		field.setName(identifier);
	}

	/**
	 * The first accepted value clears required and leaves the array and editable flags alone. The
	 * second sets array and editable together on any node. The other three are allowed only on
	 * table nodes and set (array, editable) to (false, true), (false, false) and (true, false).
	 */
	private void applyBoolean(FieldDefinition field, String value)
			throws SAXException {
		if (value.equals(decryptString(""))) {
			field.setRequired(false);
		} else if (value.equals(decryptString(""))) {
			field.setArray(true);
			field.setEditable(true);
		} else if (value.equals(decryptString(""))) {
			if (!field.isTable()) {
				error(decryptString("") + value
						+ decryptString(""));
			}
			field.setArray(false);
			field.setEditable(true);
		} else if (value.equals(decryptString(""))) {
			if (!field.isTable()) {
				error(decryptString("") + value
						+ decryptString(""));
			}
			field.setArray(false);
			field.setEditable(false);
		} else if (value.equals(decryptString(""))) {
			if (!field.isTable()) {
				error(decryptString("") + value
						+ decryptString(""));
			}
			field.setArray(true);
			field.setEditable(false);
		} else {
			error(decryptString("") + value
					+ decryptString(""));
		}
	}

	/**
	 * Parses a non-negative int: "5" gives 5, while "-1" and "abc" both error. The SAXException
	 * from error inside the try is not caught by the NumberFormatException handler.
	 */
	private void applyMaxCount(NumericFieldDefinition field, String value)
			throws SAXException {
		try {
			int num = Integer.parseInt(value);
			if (num < 0) {
				error(decryptString("") + value
						+ decryptString(""));
			}
			field.setMaxCount(num);
		} catch (NumberFormatException e) {
			error(decryptString("") + value + decryptString(""));
		}
	}

	/**
	 * Same parsing as applyMaxCount; zero is accepted.
	 */
	private void applyMinCount(NumericFieldDefinition field, String value)
			throws SAXException {
		try {
			int num = Integer.parseInt(value);
			if (num < 0) {
				error(decryptString("") + value + decryptString(""));
			}
			field.setMinCount(num);
		} catch (NumberFormatException e) {
			error(decryptString("") + value + decryptString(""));
		}
	}

	/**
	 * One accepted value sets nullable, a second accepted value leaves it unchanged, and any other
	 * value errors.
	 */
	private void applyFlag(FieldDefinition field, String value)
			throws SAXException {
		if (value.equals(decryptString(""))) {
			field.setNullable(true);
		} else if (!value.equals(decryptString(""))) {
			error(decryptString("") + value + decryptString(""));
		}
	}

	/**
	 * Each of the two accepted values maps to a fixed title string; any other value errors.
	 */
	private void applyOptionalText(FieldDefinition field, String value)
			throws SAXException {
		if (value.equals(decryptString(""))) {
			field.setTitle(decryptString(""));
		} else if (value.equals(decryptString(""))) {
			field.setTitle(decryptString(""));
		} else {
			error(decryptString("") + value + decryptString(""));
		}
	}

	/**
	 * An empty value is ignored and leaves the field delimiter as it was; validateTable treats an
	 * empty table delimiter as "none".
	 */
	private void setTableFieldDelimiter(IndexedNumericField field, String value)
			throws SAXException {
		if (value.length() > 0) {
			field.setFieldDelimiter(value);
		}
	}

	/**
	 * An empty value is ignored in the same way; whether the terminator is empty decides if the
	 * last column is delimited.
	 */
	private void setTableTerminator(IndexedNumericField field, String value)
			throws SAXException {
		if (value.length() > 0) {
			field.setTerminator(value);
		}
	}

	/**
	 * Three accepted names map to string, integer and float. An unknown name only raises a flag
	 * inside the try and is reported after it, because a SAXException thrown inside would be
	 * caught by catch (Exception) and reported with the wrong message.
	 */
	private void setColumnType(TableFieldDefinition column, String value)
			throws SAXException {
		boolean errored = false;
		try {
			if (value.equals(decryptString(""))) {
				column.setType(AttributeValue.TYPE_STRING);
			} else if (value.equals(decryptString(""))) {
				column.setType(AttributeValue.TYPE_INTEGER);
			} else if (value.equals(decryptString(""))) {
				column.setType(AttributeValue.TYPE_FLOAT);
			} else {
				errored = true;
			}
		} catch (Exception e) {
			error(decryptString("") + e.getMessage());
		}
		if (errored) {
			error(decryptString("") + value + decryptString(""));
		}
	}

	/**
	 * Empty means no default. A rejected value is reported together with the XflatException
	 * message.
	 */
	private void setColumnDefaultValue(TableFieldDefinition column, String value)
			throws SAXException {
		if (value.length() == 0) {
			return;
		}
		try {
			column.setDefaultValue(value);
		} catch (XflatException e) {
			error(decryptString("") + value + decryptString("")
					+ e.getMessage());
		}
	}

	/**
	 * Empty values are ignored by this setter and the other plain string setters below, so the
	 * node keeps whatever it already had.
	 */
	private void setColumnDelimiter(TableFieldDefinition column, String value)
			throws SAXException {
		if (value.length() == 0) {
			return;
		}
		column.setDelimiter(value);
	}

	private void setColumnForbiddenChars(TableFieldDefinition column, String value)
			throws SAXException {
		if (value.length() == 0) {
			return;
		}
		column.setForbiddenChars(value);
	}

	private void setColumnLeadingFill(TableFieldDefinition column, String value)
			throws SAXException {
		if (value.length() == 0) {
			return;
		}
		column.setLeadingFill(value);
	}

	/**
	 * Must be a positive int: "0" and "-3" error. This differs from min length, which accepts
	 * zero.
	 */
	private void setColumnMaxLength(TableFieldDefinition column, String value)
			throws SAXException {
		try {
			int num = Integer.parseInt(value);
			if (num <= 0) {
				error(decryptString("") + value + decryptString(""));
			}
			column.setMaxLength(num);
		} catch (NumberFormatException e) {
			error(decryptString("") + value + decryptString(""));
		}
	}

	/**
	 * Empty means no maximum. Rejections from setMaxValue are reported with the value.
	 */
	private void setColumnMaxValue(TableFieldDefinition column, String value)
			throws SAXException {
		if (value.length() == 0) {
			return;
		}
		try {
			column.setMaxValue(value);
		} catch (XflatException e) {
			error(decryptString("") + value + decryptString("")
					+ e.getMessage());
		}
	}

	/**
	 * Accepts zero or more; negative and non-numeric values error.
	 */
	private void setColumnMinLength(TableFieldDefinition column, String value)
			throws SAXException {
		try {
			int num = Integer.parseInt(value);
			if (num < 0) {
				error(decryptString("") + value + decryptString(""));
			}
			column.setMinLength(num);
		} catch (NumberFormatException e) {
			error(decryptString("") + value + decryptString(""));
		}
	}

	/**
	 * Catches any Exception from setMinValue and reports it with the value.
	 */
	private void setColumnMinValue(TableFieldDefinition column, String value)
			throws SAXException {
		if (value.length() == 0) {
			return;
		}
		try {
			column.setMinValue(value);
		} catch (Exception e) {
			error(decryptString("") + value + decryptString("")
					+ e.getMessage());
		}
	}

	/**
	 * Exactly two accepted values, mapping to false and true; anything else errors.
	 */
	private void setColumnEmptyAllowed(TableFieldDefinition column, String value)
			throws SAXException {
		if (value.equals(decryptString(""))) {
			column.setEmptyAllowed(false);
		} else if (value.equals(decryptString(""))) {
			column.setEmptyAllowed(true);
		} else {
			error(decryptString("") + value + decryptString(""));
		}
	}

	/**
	 * Same two-value mapping as setColumnEmptyAllowed, applied to quotable.
	 */
	private void setColumnQuotable(TableFieldDefinition column, String value)
			throws SAXException {
		if (value.equals(decryptString(""))) {
			column.setQuotable(false);
		} else if (value.equals(decryptString(""))) {
			column.setQuotable(true);
		} else {
			error(decryptString("") + value + decryptString(""));
		}
	}

	private void setColumnTrailingFill(TableFieldDefinition column, String value)
			throws SAXException {
		if (value.length() == 0) {
			return;
		}
		column.setTrailingFill(value);
	}

	private void setColumnAllowedChars(TableFieldDefinition column, String value)
			throws SAXException {
		if (value.length() == 0) {
			return;
		}
		column.setAllowedChars(value);
	}

	/**
	 * Empty means no fixed value. Rejections are reported with the value and the cause's message.
	 */
	private void setColumnFixedValue(TableFieldDefinition column, String value)
			throws SAXException {
		if (value.length() == 0) {
			return;
		}
		try {
			column.setFixedValue(value);
		} catch (XflatException e) {
			error(decryptString("") + value + decryptString("")
					+ e.getMessage());
		}
	}

	/**
	 * Runs when a table closes, so all of its columns are present. A required, non-array column is
	 * allowed only inside a required table, and those columns must have distinct names. Delimiting
	 * is settled per column, and then quotable and width rules are enforced against the result.
	 */
	private void validateTable(IndexedNumericField table) throws SAXException {
		Hashtable map = new Hashtable();
		boolean skipRequired = table.isRequired();
		int size = table.getChildCount();
		if (size < 1) {
			throwError(decryptString("") + table.getName()
					+ decryptString(""), table.getLineNumber(), table
					.getColumnNumber());
		}
		int lastIndex = size - 1;
		// The cast assumes every child is a TableFieldDefinition; marking the last column lets
		// later code tell it apart.
		TableFieldDefinition lastColumn = (TableFieldDefinition) table
				.getChild(lastIndex);
		lastColumn.setLast(true);
		for (int i = 0; i <= lastIndex; i++) {
			TableFieldDefinition column = (TableFieldDefinition) table
					.getChild(i);
			String identifier = column.getName();
			if (column.isRequired() && !column.isArray()) {
				if (!skipRequired) {
					throwError(decryptString("") + identifier
							+ decryptString("")
							+ table.getName() + decryptString(""), column
							.getLineNumber(), column.getColumnNumber());
				}
				// Hashtable.put returns the previous value, so a non-null result means a repeated
				// name. Only required, non-array columns are checked, and the error is reported at
				// the last start-tag position.
				if (map.put(identifier, identifier) != null) {
					error(decryptString("") + identifier
							+ decryptString(""));
				}
			}
			boolean delimited = false;
			// A column's own delimiter takes precedence. Otherwise the table's field delimiter is
			// copied into every column except the last, and the last column counts as delimited
			// only when the table has a terminator. For example, with table delimiter ",", a
			// terminator and three columns, columns 0 and 1 get ",", and column 2 is ended by the
			// terminator.
			String delimiter = column.getDelimiter();
			if (delimiter.length() > 0) {
				delimited = true;
			} else {
				delimiter = table.getFieldDelimiter();
				if (delimiter.length() > 0 && i != lastIndex) {
					delimited = true;
					column.setDelimiter(delimiter);
				} else if (i == lastIndex) {
					delimited = table.getTerminator().length() > 0;
				}
			}
			if (delimited) {
				column.setDelimited(true);
			}
			boolean fixedWidth = false;
			// A quotable column must be delimited.
			if (column.isQuotable()) {
				if (!delimited) {
					throwError(decryptString("") + identifier
							+ decryptString(""), column.getLineNumber(),
							column.getColumnNumber());
				}
			}
			if (!delimited) {
				// An undelimited column is fixed width when its min and max lengths are equal.
				if (column.getMinLength() == column.getMaxLength()) {
					fixedWidth = true;
					column.setFixedWidth(true);
				}
			}
			// An undelimited, variable-width column must define a fixed value, allowed characters
			// or forbidden characters; otherwise it is rejected.
			if (!delimited) {
				if (!fixedWidth) {
					if (column.getFixedValue() != null) {
					} else if (column.getAllowedChars().length() != 0) {
					} else if (column.getForbiddenChars().length() == 0) {
						throwError(decryptString("") + identifier
								+ decryptString(""), column.getLineNumber(),
								column.getColumnNumber());
					}
				}
			}
		}
		map.clear();
	}

	/**
	 * The width is the sum of each column's max length plus its delimiter length, plus the
	 * terminator length. For example, max lengths 5 and 3, delimiters "," and "", and a
	 * two-character terminator give 5+1+3+0+2 = 11.
	 */
	private void computeRecordWidths(IndexedNumericField table) {
		int size = table.getChildCount();
		int lastIndex = size - 1;
		int rcdSize = 0;
		for (int i = 0; i <= lastIndex; i++) {
			TableFieldDefinition column = (TableFieldDefinition) table
					.getChild(i);
			rcdSize += column.getMaxLength();
			rcdSize += column.getDelimiter().length();
		}
		rcdSize += table.getTerminator().length();
		table.setWidth(rcdSize);
		if (rcdSize > maxRecordWidth) {
			maxRecordWidth = rcdSize;
		}
	}

	/**
	 * Depth-first walk. A required node that is not a group is marked unique and its subtree is
	 * not visited, while required groups and all non-required nodes have their children visited.
	 */
	private void processChildren(FieldDefinition field) {
		boolean recursive = field.isRequired();
		if (recursive) {
			recursive = field.isGroup();
			if (!recursive) {
				field.setUnique(true);
				return;
			}
		}
		for (int i = 0, size = field.getChildCount(); i < size; i++) {
			processChildren(field.getChild(i));
		}
	}

	/**
	 * Values without a backslash are returned unchanged, skipping the copy.
	 */
	private String decodeEscapes(String value) throws SAXException {
		if (value.indexOf('\\') > -1) {
			return decodeEscapeSequences(value);
		}
		return value;
	}

	/**
	 * Handles \N (platform line separator), \n, \r, \t and \#number; (character reference). Any
	 * other escaped character is emitted as itself, so a doubled backslash gives one, and a lone
	 * trailing backslash is kept. The buffer has room for the worst case because every escape uses
	 * at least two input characters.
	 */
	private String decodeEscapeSequences(String value) throws SAXException {
		char[] input = value.toCharArray();
		int length = input.length;
		int nLength = newLineLength;
		if (nLength > 2) {
			nLength *= length;
		} else {
			nLength = length;
		}
		char[] output = new char[nLength];
		boolean esc = false;
		int x = 0;
		for (int i = 0; i < length; i++) {
			char c = input[i];
			if (!esc) {
				if (c != '\\' || i == length - 1) {
					output[x++] = c;
				} else {
					esc = true;
				}
				continue;
			}
			if (c == 'N') {
				for (int j = 0; j < newLineLength; j++) {
					output[x++] = newLineText[j];
				}
			} else if (c == 'n') {
				output[x++] = '\n';
			} else if (c == 'r') {
				output[x++] = '\r';
			} else if (c == 't') {
				output[x++] = '\t';
			} else if (c == '#') {
				// Parses the text between '#' and ';'. Setting i to the semicolon lets the loop's
				// increment step past it, so "\#65;" yields 'A' and "\#x41;" yields the same
				// character.
				int end = findSemicolon(i + 1, input, length);
				output[x++] = parseCharReference(i + 1, input, end - i - 1);
				i = end;
			} else {
				output[x++] = c;
			}
			esc = false;
		}
		return new String(output, 0, x);
	}

	/**
	 * Returns the index of the first ';' from start; if there is none, error throws before the
	 * fallback return.
	 */
	private int findSemicolon(int start, char[] seq, int length)
			throws SAXException {
		for (int i = start; i < length; i++) {
			char c = seq[i];
			if (c == ';') {
				return i;
			}
		}
		error(decryptString(""));
		return length;
	}

	/**
	 * A leading 'x' selects hexadecimal for the rest, and anything else is decimal. Empty text, a
	 * bare "x", non-numeric text and values outside 0 to 65535 all error. For example, "x41"
	 * parses "41" in radix 16 to 65.
	 */
	private char parseCharReference(int start, char[] seq, int length)
			throws SAXException {
		String s = null;
		int radix = 10;
		if (length < 1) {
			error(decryptString(""));
		}
		if (seq[start] == 'x') {
			if (length < 2) {
				error(decryptString(""));
			}
			if (seq[start] == 'x') {
				radix = 16;
				s = new String(seq, start + 1, length - 1);
			} else {
				s = new String(seq, start, length);
			}
		} else {
			s = new String(seq, start, length);
		}
		int num = 0;
		try {
			num = Integer.parseInt(s, radix);
		} catch (NumberFormatException e) {
			error(decryptString(""));
		}
		if (num < 0) {
			error(decryptString(""));
			return (char) num;
		}
		if (num > 65535) {
			error(decryptString(""));
		}
		return (char) num;
	}

	/**
	 * Copied from newLine and used by the \N expansion; its length also drives the buffer sizing
	 * in decodeEscapeSequences.
	 */
	private static final char[] newLineText = newLine.toCharArray();
	private static final int newLineLength = newLineText.length;

	/**
	 * XORs each character with a key picked by its position mod 5, cycling through five constants,
	 * and returns a new string of the same length. Because XOR undoes itself, running the result
	 * through again gives back the input.
	 */
	private static String decryptString(String encryptedString) {
		char[] encryptedChars = encryptedString.toCharArray();
		int size = encryptedChars.length;
		for (int i = 0; i < size; i++) {
			char c = encryptedChars[i];
			int key = 0;
			switch (i % 5) {
			case 0:
				key = 73;
				break;
			case 1:
				key = 95;
				break;
			case 2:
				key = 91;
				break;
			case 3:
				key = 112;
				break;
			default:
				key = 78;
				break;
			}
			encryptedChars[i] = (char) (c ^ key);
		}
		return new String(encryptedChars);
	}
}
