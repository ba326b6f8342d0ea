package com.landafen.xflat;

/**
 * The parse state of one schema item, pushed and popped by SaxFlatFileBuilder.
 */
final class ParseState {
	FieldDefinition item;

	int mode;
	int index;
	int position;
	int limit;
	int minCount;
	int maxCount;

	boolean active;
	boolean allowed;
	boolean hasValue;
	boolean counted;
	boolean skippable;
	boolean matched;
	boolean closed;
	boolean ended;
	boolean finished;

	ParseState(SaxFlatFileBuilder builder) {
	}
}
