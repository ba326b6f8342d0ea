package com.landafen.xflat;

import java.io.BufferedWriter;
import java.io.Writer;
import java.util.Stack;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributeListImpl;

/**
 *  SaxFlatFileBuilder is the SAX DocumentHandler for Xflat schema-based 
 * generation of flat-file databases from XML data.
 */
public class SaxFlatFileBuilder implements DocumentHandler
{
	private FlatFileLoader schema;
	private Locator        locator;

	private BufferedWriter     writer;
	private boolean            autoFlush    = false;
	private Vector             pendingElements;
	private ChildList          fragment;
	private FieldFormatter     attributeFormatter;

	private final int bufferCapacity = 80;

	private StringBuffer   text;
	private AttributeList  attributes;
	private int            elementLine;
	private int            elementColumn;

	private Stack        stack;
	private ParseState   state;    

	private int lineNumber   = -1;
	private int columnNumber = -1;
	private String systemId  = null;

	private boolean started;

	/**
	 * Parsing state processing mode.
	 */
	private static final int MODE_ELEMENT_START = 0;
	private static final int MODE_ELEMENT_END   = 1;
	private static final int MODE_TEXT          = 2;
	private static final int MODE_CHILDREN      = 3;
	private static final int MODE_DONE          = 4;

	/**
	 * Set an already parsed Xflat schema.
	 * @param newSchema the schema.
	 */
	void setSchema(FlatFileLoader newSchema)
	{
		schema = newSchema;
	}

	/**
	 * Set the XML constraint document.
	 * @param source Source of XML data.
	 * @param forceStrict flag passed to the FlatFileLoader.
	 *
	 * @throws SAXException Thrown for error(s) in schema.
	 */
	public void setXflatSchema(InputSource source,
							   boolean forceStrict)
	throws SAXException
	{
		schema = new FlatFileLoader(forceStrict);
		schema.parse(source);
	}

	/**
	 * Specify where output text goes and establish output control options.
	 * @param newWriter Any java.io.Writer.
	 * @param autoFlush true to flush the writer at the end of the document
	 * instead of closing it.
	 */
	public void setFlatFileWriter(Writer newWriter, boolean autoFlush)
	{
		this.writer = new BufferedWriter(newWriter);
		this.autoFlush = autoFlush;
	}

	/**
	 * Receive the document locator.
	 * @param newLocator the locator.
	 */
	public void setDocumentLocator (Locator newLocator)
	{
		locator = newLocator;
	}

	/**
	 * Begin the document by resetting the builder state and pushing the
	 * first element of the schema's root.
	 * @throws SAXException if no schema or no writer has been set.
	 */
	public void startDocument() throws SAXException
	{
		pendingElements = new Vector();

		text = new StringBuffer (bufferCapacity);
		elementLine = -1;
		elementColumn = -1;

		stack = new Stack();

		lineNumber   = -1;
		columnNumber = -1;
		systemId     = null;

		started = false;

		if (schema == null)
		{
			throwError(decodeString(""), lineNumber, columnNumber);
		}

		if (writer == null)
		{
			throwError(decodeString(""), lineNumber, columnNumber);
		}

		SingleChildGroup database = (SingleChildGroup) schema.getRoot();

		state = pushState(database.getChild(0),
						  true,
						  false);
	}

	/**
	 * Begin each processing element (called from starting XML element tag).
	 * @param name name of the element.
	 * @param atts AttributeList of element attributes.
	 * @throws SAXException for incorrect error(s) in the XML/Schema.
	 */
	public void startElement(String name,
							 AttributeList atts)
	throws SAXException
	{
		if (locator != null)
		{
			lineNumber   = locator.getLineNumber();
			columnNumber = locator.getColumnNumber();

			if (systemId == null)
			{
				systemId = locator.getSystemId();
			}
		}

		if (!started)
		{
			started = true;
		}

		dispatchEvent(name, KIND_ELEMENT, atts);
	}

	/**
	 * End each processing element.
	 * @param name name of element.
	 * @throws SAXException for incorrect error(s) in the XML/Schema.
	 */
	public void endElement(String name)
	throws SAXException
	{
		dispatchEvent(name, KIND_ATTRIBUTE, null);
	}


	/**
	 * End document processing.
	 * If autoFlush is set the writer is flushed, otherwise it is closed.
	 * @throws SAXException for incorrect error(s) in the XML/Schema.
	 */
	public void endDocument() throws SAXException
	{
		dispatchEvent("", KIND_TEXT, null);

		try
		{
			if (autoFlush)
			{
				writer.flush();
			}
			else
			{
				writer.close();
			}
		}
		catch (Exception ex)
		{
			throwError(decodeString("") + ex.getMessage(), lineNumber, columnNumber);
		}
	}

	/**
	 * Processing instructions (ignored).
	 */
	public void processingInstruction(String target,
									  String data)
	{
		// Nothing to do
	}

	/**
	 * Process text data ("PCDATA").
	 * Text inside a table element is collected; any other text that is
	 * not whitespace is an error.
	 * @param ch Array of parsed character data.
	 * @param start Start offset within array.
	 * @param length Length of text data sequence.
	 * @throws SAXException for incorrect error(s) in the XML/Schema.
	 */
	public void characters(char[] ch,
						   int start,
						   int length)
	throws SAXException
	{
		if (started && state.item.isTable() && state.mode == MODE_ELEMENT_END)
		{
			text.append(ch, start, length);
			return;
		}

		for (int i = start; i < start + length; i += 1)
		{
			char chr = ch[i];

			if (chr != ' ' && chr != '\t' && chr != '\n' && chr != '\r')
			{
				String str = (new String(ch, start, length));

				String error = (started)
								? decodeString("") + currentName +
								  decodeString("") +
								  decodeString("")
								: decodeString("");
				error += decodeString("") + str + "\n";

				throwError(error, lineNumber, columnNumber);
			}
		}
	}

	/**
	 * Ignorable whitespace in XML document (ignored).
	 */
	public void ignorableWhitespace(char[] ch,
									int start,
									int length)
	{
		// Nothing to do
	}

	/**
	 * Run the state machine for one SAX event until a state handler
	 * reports the event as consumed.
	 * @param name the element name of the event.
	 * @param kind KIND_ELEMENT for a start tag, KIND_ATTRIBUTE for an end
	 * tag, KIND_TEXT for the end of the document.
	 * @param atts the AttributeList of the XML element. 
	 * @throws SAXException for incorrect error(s) in the XML/Schema. 
	 */
	private void dispatchEvent(String name,
							   int kind,
							   AttributeList atts)
	throws SAXException
	{
		currentName = name;
		currentKind = kind;

		currentAttributes = atts;

		boolean isDispatched = false;

		do
		{
			switch (state.mode)
			{
				case MODE_ELEMENT_START:

					isDispatched = handleStartState();
					break;

				case MODE_ELEMENT_END:

					isDispatched = handleChildState();
					break;

				case MODE_TEXT:

					isDispatched = handleAfterChild();
					break;

				case MODE_CHILDREN:

					isDispatched = handleEndState();
					break;

				case MODE_DONE:

					isDispatched = handleFinishState();
					break;
			}
		}
		while (!isDispatched);
	}

	private boolean handleStartState()
	throws SAXException
	{
		// A maximum count of zero does not limit repetition.
		if (state.index >= state.maxCount)
		{
			if (state.maxCount != 0)
			{
				state.mode = MODE_DONE;
				return false;
			}
		}

		state.position = 0;
		state.limit    = pendingElements.size();

		state.active  = true;
		state.allowed = false;

		if (state.index < state.minCount)
		{
			state.hasValue = true;

			if (state.counted && state.index == 0)
			{
				state.hasValue = false;
			}
			else
				if (state.item.isTable() &&
					!(state.item.isRequired() && state.item.isEditable()))
				{
					state.hasValue = false;
				}
		}
		else
		{
			state.hasValue = false;
		}

		if (state.item.isText())
		{
			fragment = new ChildList((IndexedNumericField) state.item);

			if (currentKind == KIND_ELEMENT)
			{
				if (currentAttributes != null)
				{
					attributes = new AttributeListImpl(currentAttributes);
					elementLine = lineNumber;
					elementColumn = columnNumber;
				}
				else
				{
					attributes = null;
					elementLine = -1;
					elementColumn = -1;
				}
			}
			else
			{
				attributes = null;
				elementLine = -1;
				elementColumn = -1;
			}
		}
		else
			if (state.item.isTable())
			{
				text.setLength(0);
				text.ensureCapacity(bufferCapacity);
			}

		state.mode = MODE_ELEMENT_END;

		if (!state.item.isRequired())
		{
			return false;
		}

		String name = state.item.getName();

		boolean handled;

		if (currentKind == KIND_ELEMENT)
		{
			if (name.equals(currentName))
			{
				state.allowed = true;
				state.matched = true;
				checkAttributes();

				return true;
			}
			handled = state.hasValue;
		}
		else
		{
			handled = state.hasValue;
		}

		if (handled)
		{
			if (state.skippable)
			{
				switch (currentKind)
				{
					case KIND_ELEMENT:
						throwError(decodeString("") + name + decodeString("") + currentName +
								decodeString(""), lineNumber, columnNumber);
						break;
					case KIND_ATTRIBUTE:
						throwError(decodeString("") + name + decodeString("") + currentName +
								decodeString(""), lineNumber, columnNumber);
						break;
					case KIND_TEXT:
						throwError(decodeString("") + name + decodeString(""),
								lineNumber, columnNumber);
						break;
				}

				return false;
			}

			state.closed = true;
			state.mode = MODE_DONE;
			return false;
		}
		else
		{
			state.mode = MODE_DONE;
			return (false);
		}
	}

	/**
	 * Check the attributes of a matched element against the schema: every
	 * given attribute must be declared, and every declared editable one
	 * must be given.
	 */
	private void checkAttributes()
	throws SAXException
	{
		int max;
		int count;

		if (currentAttributes != null &&
			currentAttributes.getLength() > 0)
		{
			if (!state.item.isText())
			{
				String error = decodeString("") + currentName +
							   decodeString("") +
							   decodeString("");

				throwError(error, lineNumber, columnNumber);
			}
			max = currentAttributes.getLength();

			for (count = 0; count < max; count += 1)
			{
				String name = currentAttributes.getName(count);

				boolean isDispatched = false;

				for (int i = 0; i < state.item.getChildCount(); i += 1)
				{
					TableFieldDefinition attribute =
						(TableFieldDefinition) state.item.getChild(i);

					if (attribute.isRequired() &&
						!attribute.isArray() &&
						name.equals(attribute.getName()))
					{
						isDispatched = true;
						break;
					}
				}

				if (!isDispatched)
				{
					throwError(decodeString("") + name +
							   decodeString("") + currentName +
							   decodeString(""), lineNumber, columnNumber);
				}
			}
		}

		if (!state.item.isText())
		{
			return;
		}

		max = state.item.getChildCount();

		for (count = 0; count < max; count += 1)
		{
			TableFieldDefinition attribute =
				(TableFieldDefinition) state.item.getChild(count);

			if (attribute.isRequired() &&
				!attribute.isArray() &&
				attribute.isEditable())
			{
				String name = attribute.getName();

				if (currentAttributes == null ||
					currentAttributes.getValue(name) == null)
				{
					throwError(decodeString("") + name +
							   decodeString("") + currentName +
							   decodeString(""), lineNumber, columnNumber);
				}
			}
		}
	}

	private boolean handleChildState()
	throws SAXException
	{
		int position = state.position;

		if (position >= state.item.getChildCount())
		{
			state.mode = MODE_CHILDREN;
			return false;
		}

		FieldDefinition child = state.item.getChild(position);

		// Attributes are not visited as child elements
		if (child.isRequired() && !child.isArray())
		{
			state.position = position + 1;
			state.mode = MODE_ELEMENT_END;
			return false;
		}

		if ((!child.isTable() &&
			 ((NumericFieldDefinition) child).getMinCount() == 0) ||
			!child.isEditable())
		{
			state.active = false;
		}

		state.mode = MODE_TEXT;

		state = pushState(child, state.allowed || state.skippable &&
						  state.hasValue, state.item.isCounted());
		return false;
	}

	private boolean handleAfterChild()
	throws SAXException
	{
		if (state.finished)
		{
			if (state.hasValue)
			{
				state.closed = true;
			}

			state.mode = MODE_DONE;
			return false;
		}

		if (state.ended)
		{
			state.allowed = true;
			state.matched = true;
			if (state.item.isCounted())
			{
				state.mode = MODE_CHILDREN;
				return false;
			}
			if (state.item.isText())
			{
				flushElement(state.position);
			}
		}

		state.position += 1;
		state.mode = MODE_ELEMENT_END;
		return false;
	}

	private boolean handleEndState()
	throws SAXException
	{
		boolean handled = state.item.isRequired() &&
						  state.item.isArray() &&
						  currentKind == KIND_ATTRIBUTE;

		if (state.item.isCounted() && state.hasValue && state.active &&
			!state.allowed)
		{
			throwError(decodeString("") + state.item.getName() +
					   decodeString(""), lineNumber, columnNumber);
		}

		if (state.allowed && state.item.isRequired() && state.item.isArray() &&
			currentKind == KIND_ELEMENT)
		{
			throwError(decodeString("") + currentName + decodeString(""),
					   lineNumber, columnNumber);
		}

		if (state.item.isText())
		{
			state.item.getChildCount();

			if (state.hasValue || state.allowed)
			{
				emitAttributeRange(fragment.size(), state.item.getChildCount() - 1);
				pendingElements.addElement(fragment);
			}

			if (state.allowed || state.hasValue && state.skippable)
			{
				flushPending();
			}
		}

		if (state.allowed)
		{
			state.index += 1;

			if (state.item.isTable())
			{
				attributeFormatter = new FieldFormatter((TableFieldDefinition) state.item);

				String error = attributeFormatter.format(fragment.getOwner(), text.toString());

				if (error != null)
				{
					throwError(error, lineNumber, columnNumber);
				}
			}
			state.mode = MODE_ELEMENT_START;

			return handled;
		}

		// Drop the fragments queued since this element started
		if (!state.hasValue)
		{
			for (int count = pendingElements.size() - 1; count >= state.limit; count -= 1)
			{
				pendingElements.removeElementAt(count);
			}
		}

		state.mode = MODE_DONE;
		return false;
	}

	private void flushElement(int end)
	throws SAXException
	{
		emitAttributeRange(fragment.size(), end - 1);

		fragment.add(attributeFormatter);
	}

	private void emitAttributeRange(int start,
									int end)
	throws SAXException
	{
		IndexedNumericField container = (IndexedNumericField) state.item;

		for (int i = start; i <= end; i += 1)
		{
			TableFieldDefinition attribute =
				(TableFieldDefinition) container.getChild(i);

			String value = "";

			int line = this.lineNumber;
			int column = this.columnNumber;

			if (attribute.isRequired() && !attribute.isArray())
			{
				line = elementLine;
				column = elementColumn;

				String name = attribute.getName();

				if (attributes != null)
				{
					String attValue = attributes.getValue(name);
					value = (attValue == null)
							? "" // If attribute null, set to empty string
							: attValue;
				}
			}

			FieldFormatter formatter = new FieldFormatter(attribute);

			String error = formatter.format(container, value);

			if (error != null)
			{
				throwError(error, line, column);
			}

			fragment.add(formatter);
		}
	}

	private void flushPending()
	throws SAXException
	{
		for (int i = 0; i < pendingElements.size(); i += 1)
		{
			ChildList fragment = (ChildList) pendingElements.elementAt(i);

			String string = fragment.render();

			try
			{
				writer.write(string, 0, string.length());
			}
			catch (Exception ex)
			{
				throwError(decodeString("") + ex.getMessage(),
						   elementLine, elementColumn);
			}
		}
		pendingElements.removeAllElements();
	}

	private boolean handleFinishState()
	throws SAXException
	{
		if (state.matched)
		{
			if (state.index < state.minCount)
			{
				throwError(decodeString("") +
						   (state.minCount - state.index) +
						   decodeString("") + state.item.getName(),
						   lineNumber, columnNumber);
			}
		}

		state = popState();
		boolean handled = (stack.isEmpty());

		if (handled)
		{
			switch (currentKind)
			{
				case KIND_ELEMENT:
					throwError(decodeString("") + currentName + decodeString(""),
							   lineNumber, columnNumber);
					break;
				case KIND_ATTRIBUTE:
					throwError(decodeString(""), lineNumber, columnNumber);
					break;
				case KIND_TEXT:
					return true;
			}
		}

		return false;
	}

	/**
	 * Pop the current state and hand its outcome to the parent state.
	 * @return the parent state, or null if the stack is now empty.
	 */
	private ParseState popState()
	throws SAXException
	{
		stack.pop();

		if (stack.empty())
		{
			return null;
		}

		ParseState parent = (ParseState) stack.peek();

		parent.ended    = this.state.matched;
		parent.finished = this.state.closed;

		return parent;
	}

	private ParseState pushState(FieldDefinition item,
								 boolean kind,
								 boolean counted)
	{
		ParseState state = new ParseState(this);

		state.item = item;

		if (state.item.isTable())
		{
			state.minCount = 1;
			state.maxCount = 1;
		}
		else
		{
			NumericFieldDefinition element = (NumericFieldDefinition) state.item;

			state.minCount = element.getMinCount();
			state.maxCount = element.getMaxCount();
		}

		state.skippable = kind;
		state.counted   = counted;

		state.matched = false;
		state.allowed = false;
		state.active  = true;
		state.ended   = false;
		state.closed  = false;
		state.finished = false;

		state.index     = 0;
		state.position  = 0;

		state.mode = MODE_ELEMENT_START;

		return (ParseState) stack.push(state);
	}

	/**
	 * Report an error without a position in the XML document.
	 * @param message the formatted error message
	 * @throws SAXException always throws this exception.
	 */
	private void reportError(String message)
	throws SAXException
	{
		throwError(message, -1, -1);
	}

	/**
	 * Throw an error in the processing of XML document against Schema.
	 * The writer is flushed if autoFlush is set, otherwise it is closed.
	 * @param message the formatted error message.
	 * @param elemLine Line number in xml file for error.
	 * @param elemColumn Column number in xml file for error.
	 * @throws SAXException always throws this exception.
	 */
	private void throwError(String message,
							int elemLine,
							int elemColumn)
	throws SAXException
	{
		if (writer != null)
		{
			try
			{
				if (autoFlush)
				{
					writer.flush();
				}
				else
				{
					writer.close();
				}
			}
			catch (Exception ex)
			{
				message += "\n" + ex.getMessage();
			}
		}

		message = decodeString("") + message;

		boolean localFile = false;

		if (systemId != null && systemId.length() > 0)
		{
			localFile = !systemId.equals(decodeString(""));
		}

		if (localFile || elemLine >= 0)
		{
			if (locator instanceof SaxFlatFileParser)
			{
				message += decodeString("");
				if (elemLine >= 0)
				{
					message += decodeString("") + elemLine;
				}
				if (localFile)
				{
					message += decodeString("") + systemId;
				}
				message += "";
			}
			else
			{
				message += decodeString("");

				if (localFile)
				{
					message += decodeString("") + systemId;
				}

				if (elemLine >= 0)
				{
					message += decodeString("") + elemLine + decodeString("") +
							   elemColumn;
				}
				message += "";
			}
		}

		throw new SAXException(message);
	}

	private static final int KIND_ELEMENT   = 0;
	private static final int KIND_ATTRIBUTE = 1;
	private static final int KIND_TEXT      = 2;

	private AttributeList  currentAttributes;
	private String               currentName;
	private int                  currentKind;

	/**
	 * Unscramble a string stored XOR-ed with a five-character key.
	 */
	private static String decodeString(String input)
	{
		char[] chars = input.toCharArray();
		int count = chars.length;

		for (int i = 0; i < count; i += 1)
		{
			int key;

			switch (i % 5)
			{
				case 0:
					key = 75;
					break;
				case 1:
					key = 106;
					break;
				case 2:
					key = 36;
					break;
				case 3:
					key = 108;
					break;
				default:
					key = 111;
					break;
			}

			chars[i] = (char) (chars[i] ^ key);
		}

		return (new String(chars));
	}
}
