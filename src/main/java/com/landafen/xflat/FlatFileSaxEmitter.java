/*
 * Drives a recursive walk over a tree of field definitions, pulling records from a FlatFileScanner
 * and turning each matched record into SAX DocumentHandler events. parse builds the scanner and
 * starts at the root's first child; processNode sends text nodes to processElement, which reads
 * repeated records, and group nodes to processChildren, which repeats over their children. Group
 * start tags whose presence is not yet certain wait in the shared pending vector: flushPending
 * emits them when the first record beneath them is read, and removePending drops them otherwise.
 * setContext must be called, and the handler must be non-null, before parse; failures surface
 * through throwParseError as a SAXException carrying location details.
 */
package com.landafen.xflat;

import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.HandlerBase;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributeListImpl;

/**
 * FlatFileSaxEmitter is the core parser engine for the SAX-based FLAT file
 * parser.
 *
 */
class FlatFileSaxEmitter {
    /**
     * Defaults to a HandlerBase, so events go nowhere until setHandler replaces it; passing null
     * to setHandler makes parse throw.
     */
    private DocumentHandler handler = new HandlerBase();

    private FlatFileLoader context;

    private FlatFileScanner tokenizer;

    /**
     * Stored at each parse so throwParseError can append the input's system id.
     */
    private InputSource inputSource = null;

    /**
     * One attribute list is reused for every start tag and cleared before each emitElement, so its
     * contents change after each startElement call.
     */
    private AttributeListImpl attributes = new AttributeListImpl();

    /**
     * Stack of group definitions whose start tags are deferred; the last element is the most
     * recent deferral, which removePending relies on.
     */
    private Vector pending = new Vector();

    /**
     * Sets the compiled definition context within which the parser will
     * operate.
     * 
     * @param context the compiled definition
     */
    final void setContext(FlatFileLoader context) {
        this.context = context;
    }

    /**
     * Sets the DocumentHandler that receives SAX events as the FLAT file is
     * processed.
     * 
     * @param handler the handler for receiving SAX events
     */
    final void setHandler(DocumentHandler handler) {
        this.handler = handler;
    }

    /**
     * Both context and handler are checked before any input is opened; either missing throws a
     * SAXException.
     */
    final void parse(InputSource input) throws SAXException, IOException {
        if (context == null) {
            throw new SAXException(decrypt("")); //$NON-NLS-1$
        } else if (handler == null) {
            throw new SAXException(decrypt("")); //$NON-NLS-1$
        }
        inputSource = input;
        Reader reader = InputSourceHelper.openReader(input);
        tokenizer = new FlatFileScanner(reader, context);
        // The root must be a SingleChildGroup whose child 0 is the top definition; any other root
        // type fails with a ClassCastException.
        NumericFieldDefinition top =
                (NumericFieldDefinition) ((SingleChildGroup) context.getRoot()).getChild(0);
        // The top node starts committed and not counted, so a missing mandatory top element is
        // reported instead of silently skipped.
        boolean unique = true;
        boolean counted = false;
        // Clears tags left deferred by an earlier parse that ended in an exception.
        pending.removeAllElements();
        try {
            processNode(top, unique, counted);
        } finally {
            if (handler instanceof FlatFileWriter) {
                ((FlatFileWriter) handler).flush();
            }
        }
        // Input left after the walk is an error; the scanner depth picks the message, and only
        // depth 1 uses the scanner's own error text with a character offset.
        if (!tokenizer.fillAndCheckEnd()) {
            int depth = tokenizer.getDepth();
            if (depth == 0) {
                throwParseError(decrypt(""), false); //$NON-NLS-1$
            } else if (depth == 1) {
                throwParseError(tokenizer.getErrorMessage(), true);
            } else {
                throwParseError(decrypt(""), false); //$NON-NLS-1$
            }
        }
        // Releases the scanner buffer on success; error paths release it in throwParseError or
        // handleException.
        tokenizer.discardBuffer();
    }

    /**
     * Returns true when at least one record was consumed under node; unique says the caller is
     * committed to this subtree existing, counted says the parent is a counted group.
     */
    private boolean processNode(NumericFieldDefinition node, boolean unique, boolean counted)
            throws SAXException, IOException {
        if (node.isText()) {
            return processElement((IndexedNumericField) node, unique, counted);
        } else {
            return processChildren(node, unique, counted);
        }
    }

    /**
     * Reads matching records up to getMaxCount. Example: min 2, max 5, three matching records then
     * a non-matching one gives count 3 and no error; with only one matching record it throws
     * reporting 1 missing.
     */
    private boolean processElement(IndexedNumericField element, boolean unique, boolean counted)
            throws SAXException, IOException {
        boolean parsed = false;
        int count = 0;
        int limit = element.getMaxCount();
        // a limit of zero reads records until none match
        while (limit == 0 || count < limit) {
            ChildList children = tokenizer.readRecord(element);
            if (children == null) {
                break;
            }
            count++;
            // Deferred ancestor tags are emitted just before the first record, so ancestors reach
            // the output only when some record exists beneath them.
            if (count == 1) {
                flushPending();
            }
            emitNodeGroup(children);
        }
        if (count > 0) {
            parsed = true;
            if (count < element.getMinCount()) {
                throwParseError(decrypt("") + (element.getMinCount() - count) + //$NON-NLS-1$
                        decrypt("") + element.getName() + //$NON-NLS-1$
                        decrypt("") + tokenizer.getErrorMessage(), true); //$NON-NLS-1$
            }
        } else if (element.getMinCount() > 0 && unique && !counted) {
            // Zero records is an error only when the element is mandatory, the caller is committed
            // and the parent is not counted; otherwise returning false lets the caller try
            // alternatives.
            throwParseError(decrypt("") + element.getName() + //$NON-NLS-1$
                    decrypt("") + tokenizer.getErrorMessage(), true); //$NON-NLS-1$
        }
        return parsed;
    }

    /**
     * Repeats the group up to getMaxCount, walking the children in order on each repetition. In a
     * counted group the children act as alternatives and the first one that parses ends that
     * repetition; otherwise they form a sequence in which optional children may be absent.
     */
    private boolean processChildren(NumericFieldDefinition node, boolean unique, boolean counted)
            throws SAXException, IOException {
        boolean parsed = false;
        int repeat = 0;
        boolean counting = node.isCounted();
        int limit = node.getMaxCount();
        repetitions:
        while (limit == 0 || repeat < limit) {
            // the first repetition under a counted parent is optional
            boolean mandatory = repeat < node.getMinCount() && !(counted && repeat == 0);
            // A required node's start tag is emitted at once when the repetition is mandatory and
            // committed, and otherwise deferred on the pending stack until a record appears.
            if (node.isRequired()) {
                if (mandatory && unique) {
                    attributes.clear();
                    emitElement(node, attributes);
                } else {
                    pending.addElement(node);
                }
            }
            boolean started = false;
            boolean allRequired = true;
            for (int i = 0; i < node.getChildCount(); i++) {
                NumericFieldDefinition child = (NumericFieldDefinition) node.getChild(i);
                if (child.getMinCount() == 0) {
                    allRequired = false;
                }
                // A child is committed only if this node is and either the repetition is mandatory
                // or an earlier child already matched.
                boolean childParsed = processNode(child, unique && (mandatory || started), counting);
                if (childParsed) {
                    started = true;
                    parsed = true;
                    if (counting) {
                        break;
                    }
                    continue;
                }
                // Missing optional children, and any missing alternative of a counted group, are
                // skipped.
                if (child.getMinCount() <= 0 || counting) {
                    continue;
                }
                // A mandatory child missing before anything matched means this repetition is
                // absent, so its deferred tag is dropped and repetition stops; the same gap after
                // a match leaves a partial sequence, which is an error.
                if (!started) {
                    removePending(node);
                    break repetitions;
                }
                throwParseError(decrypt("") + child.getName() + "", false); //$NON-NLS-1$
            }
            // In a counted group whose alternatives are all mandatory and none matched, a
            // mandatory repetition fails: an error when committed, otherwise the group is
            // abandoned.
            if (counting && mandatory && allRequired && !started) {
                if (unique) {
                    throwParseError(decrypt("") + node.getName() + decrypt("") + //$NON-NLS-1$
                            decrypt(""), false); //$NON-NLS-1$
                } else {
                    removePending(node);
                    break;
                }
            }
            // A repetition that consumed input closes its element and another is tried.
            if (started) {
                repeat++;
                if (node.isRequired()) {
                    endElement(node);
                }
                continue;
            }
            // Nothing matched: a committed mandatory repetition closes its eagerly emitted tag,
            // giving an empty element; otherwise the deferred tag is discarded.
            if (mandatory && unique) {
                if (node.isRequired()) {
                    endElement(node);
                }
            } else {
                removePending(node);
            }
            break;
        }
        // The minimum is checked only when something was parsed; min 3 with 2 repetitions reports
        // 1 missing.
        if (parsed && repeat < node.getMinCount()) {
            throwParseError(decrypt("") + (node.getMinCount() - repeat) + //$NON-NLS-1$
                    decrypt("") + node.getName() + "", false); //$NON-NLS-1$
        }
        return parsed;
    }

    /**
     * Only required nodes produce events; a unique node also begins a document and, when
     * getExpression is non-empty, sends a processing instruction combining it with getMessage.
     */
    private void emitElement(FieldDefinition node, AttributeList attributes) throws SAXException {
        if (node.isRequired()) {
            if (node.isUnique()) {
                beginDocument(node.isNullable(), node.getFormat(), node.getTitle(), node.getPattern());
                String schema = node.getExpression();
                if (schema.length() > 0) {
                    String id = node.getMessage();
                    String data = decrypt("") + schema + decrypt("") + id + "";
                    emitProcessingInstruction(decrypt(""), data);
                }
            }
            startElement(node.getName(), attributes);
        }
    }

    /**
     * Emits deferred tags oldest first, which is outermost ancestor first because outer groups
     * push before inner ones, each with an empty attribute list.
     */
    private void flushPending() throws SAXException {
        int i = 0;
        while (i < pending.size()) {
            NumericFieldDefinition child = (NumericFieldDefinition) pending.elementAt(i);
            attributes.clear();
            emitElement(child, attributes);
            i++;
        }

        pending.removeAllElements();
    }

    /**
     * Pops only when node is on top of the stack; a node already flushed has left the stack, so
     * the call does nothing.
     */
    private void removePending(NumericFieldDefinition node) {
        int count = pending.size();
        if (count > 0) {
            NumericFieldDefinition top = (NumericFieldDefinition) pending.lastElement();
            if (node == top) {
                pending.removeElementAt(--count);
            }
        }
    }

    /**
     * Required non-array fields become attributes of the owner's element, then required array
     * fields become child elements holding their text; editable fields are always output, others
     * only when their bound value is non-empty.
     */
    private void emitNodeGroup(ChildList children) throws SAXException {
        FieldDefinition node = children.getOwner();
        attributes.clear();
        FieldFormatter value;
        FieldDefinition child;
        for (int i = 0; i < children.size(); i++) {
            value = children.get(i);
            child = value.getSpec();
            if (!child.isRequired() || child.isArray()) {
                continue;
            }
            if (child.isEditable()) {
                attributes.addAttribute(child.getName(), decrypt(""), value.getBound() //$NON-NLS-1$
                        .getText());
            } else if (!value.getBound().isEmpty()) {
                attributes.addAttribute(child.getName(), decrypt(""), //$NON-NLS-1$
                        value.getBound().getText());
            }
        }

        emitElement(node, attributes);
        // Cleared so the nested field elements carry no attributes.
        attributes.clear();
        for (int i = 0; i < children.size(); i++) {
            value = children.get(i);
            child = value.getSpec();
            if (!child.isRequired() || !child.isArray()) {
                continue;
            }
            if (child.isEditable() || !value.getBound().isEmpty()) {
                emitElement(child, attributes);
                String text = value.getBound().getText();
                emitCharacters(text.toCharArray(), 0, text.length());
                endElement(child);
            }
        }
        if (node.isRequired()) {
            endElement(node);
        }
    }

    private void beginDocument(boolean nullable, String format, String pattern, String altPattern)
            throws SAXException {
        try {
            // A FlatFileWriter handler receives the header values directly instead of
            // startDocument.
            if (handler instanceof FlatFileWriter) {
                ((FlatFileWriter) handler)
                        .writeDocumentHeader(nullable, format, pattern, altPattern);
            } else {
                handler.startDocument();
            }
        } catch (SAXException e) {
            // Handler failures go through handleException so the scanner buffer is released and
            // the writer flushed before the exception propagates.
            handleException(e);
        }
    }

    private void endDocument() throws SAXException {
        try {
            handler.endDocument();
        } catch (SAXException e) {
            handleException(e);
        }
    }

    private void startElement(String name, AttributeList attributes) throws SAXException {
        try {
            handler.startElement(name, attributes);
        } catch (SAXException e) {
            handleException(e);
        }
    }

    private void endElement(FieldDefinition node) throws SAXException {
        String name = node.getName();
        try {
            handler.endElement(name);
            // Closing a unique node also ends the document, pairing with beginDocument in
            // emitElement.
            if (node.isUnique()) {
                handler.endDocument();
            }
        } catch (SAXException e) {
            handleException(e);
        }
    }

    private void emitCharacters(char[] characters, int start, int length) throws SAXException {
        try {
            handler.characters(characters, start, length);
        } catch (SAXException e) {
            handleException(e);
        }
    }

    private void emitProcessingInstruction(String target, String data) throws SAXException {
        try {
            handler.processingInstruction(target, data);
        } catch (SAXException e) {
            handleException(e);
        }
    }

    /**
     * Returns the current line number within the parsed document.
     * 
     * @return the current line number, or -1 if no document is being parsed
     */
    final int getLineNumber() {
        // The scanner is never reset to null, so after a parse this keeps reporting the last
        // scanner's getPending value.
        if (tokenizer == null) {
            return -1;
        } else {
            return tokenizer.getPending();
        }
    }

    /**
     * Returns the current column number within the parsed document.
     * 
     * @return the current column number, or -1 if no document is being parsed
     */
    final int getColumnNumber() {
        if (tokenizer == null) {
            return -1;
        } else {
            return tokenizer.getBase();
        }
    }

    /**
     * Returns the current character offset within the parsed document.
     * 
     * @return the current character offset, or -1 if no document is being
     *         parsed
     */
    final int getCharOffset() {
        if (tokenizer == null) {
            return -1;
        } else {
            return tokenizer.getColumn();
        }
    }

    /**
     * IO failures while discarding the buffer are ignored so the original SAXException is the one
     * rethrown.
     */
    private void handleException(SAXException e) throws SAXException {
        try {
            tokenizer.discardBuffer();
        } catch (IOException ex) {
            // Ignore error
        }
        if (handler instanceof FlatFileWriter) {
            ((FlatFileWriter) handler).flush();
        }
        throw e;
    }

    /**
     * Builds the message from fixed fragments around message, then the non-empty system id, an
     * end-of-input marker, the line (getLineNumber plus one, so getPending 4 reports 5), the
     * scanner position, an optional character offset and, when input remains, up to 40 following
     * characters.
     */
    private void throwParseError(String message, boolean charOffset) throws SAXException {
        if (handler instanceof FlatFileWriter) {
            ((FlatFileWriter) handler).flush();
        }

        String text = new StringBuffer().append(decrypt("")).append(message).append(
                decrypt("")).toString(); //$NON-NLS-1$

        if (inputSource != null) {
            String id = inputSource.getSystemId();
            if (id != null && id.length() > 0) {
                text = new StringBuffer().append(text).append(decrypt("")).append(id) //$NON-NLS-1$
                        .append(" ").toString(); //$NON-NLS-1$
            }
        }
        boolean eos = false;
        try {
            // IOExceptions while building the text are swallowed so they never replace the parse
            // error being reported.
            eos = tokenizer.fillAndCheckEnd();
            if (eos) {
                text = new StringBuffer().append(text).append(decrypt("")) //$NON-NLS-1$
                        .toString();
            }
        } catch (IOException ex) {
            // Ignore error
        }
        int line = getLineNumber() + 1;
        text =
                new StringBuffer().append(text).append(decrypt("")).append(line).append( //$NON-NLS-1$
                        decrypt("")).append(decrypt("")).append(tokenizer.getPosition()) //$NON-NLS-1$
                        .append("").toString(); //$NON-NLS-1$

        if (charOffset) {
            int position = getCharOffset();
            if (position != -1) {
                text = new StringBuffer().append(text).append(decrypt("")).append( //$NON-NLS-1$
                        position).append(decrypt("")).toString(); //$NON-NLS-1$
            }
        }
        if (!eos) {
            try {
                text = new StringBuffer().append(text).append(decrypt("")) //$NON-NLS-1$
                        .append(tokenizer.readString(40)).toString();
            } catch (IOException e) {
                // Ignore error
            }
        }
        try {
            tokenizer.discardBuffer();
        } catch (IOException ex) {
            // Ignore error
        }
        throw new SAXException(text);
    }

    /**
     * XORs each character with one of five keys chosen by index modulo 5; output length equals
     * input length, and applying it twice restores the input.
     */
    private static String decrypt(String s) {
        char c[] = s.toCharArray();
        for (int i = 0, len = c.length; i < len; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 'P';
                break;
            case 1:
                key = 'W';
                break;
            case 2:
                key = 'z';
                break;
            case 3:
                key = 23;
                break;
            default:
                key = 'v';
            }

            c[i] ^= key;
        }
        return new String(c);
    }
}
