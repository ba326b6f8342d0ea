package com.landafen.xflat;

import java.io.IOException;
import java.io.Reader;

/**
 * The FlatFileScanner class implements the field parsing engine
 * used to extract field tokens from input streams for parsing into
 * a flat file structure.
 *
 */

class FlatFileScanner {
    
    /**
     * Field data file
     */
    private MarkableReader reader;
    
    /**
     * Supplies the read-ahead limit for records
     */
    private FlatFileLoader config;
    
    /**
     * EOF indicator
     */
    private boolean atEnd = false;
    
    /**
     * Number of record reads since the last successful one
     */
    private int depth = 0;
    
    /**
     * Number of records read
     */
    private int pending = 0;
    
    /**
     * Character position in the input stream
     */
    private int position = 1;
    
    /**
     * Current column within the record
     */
    private int column = -1;
    
    /**
     * Last error message
     */
    private String errorMessage = "";
    
    /**
     * Creates a new scanner for a field data file
     */
    
    FlatFileScanner(Reader reader, FlatFileLoader config) {
        
        /* Save references */
        
        this.config = config;
        this.reader = new MarkableReader(reader);
    }
    
    /**
     * Returns a boolean indicator for an at-end condition
     */
    
    final boolean fillAndCheckEnd() throws IOException {
        try {
            
            /* Read the next character and check for end-of-file */
            
            if (!atEnd) {
                this.reader.mark(this.config.getMaxRecordWidth());
                if (this.reader.read() == -1) { atEnd = true; }
                this.reader.reset();
            }
            return atEnd;
        } catch (IOException e) {
            throw new IOException(decode("") + e.toString() + decode(""));
        }
    }
    
    /**
     * Closes the input stream
     */
    
    final void discardBuffer() throws IOException {
        
        /* Just close the reader */
        
        this.reader.close();
    }
    
    /**
     * Returns the current scan depth
     */
    
    final int getDepth() {
        
        /* Return the current scan depth */
        
        return(this.depth);
    }
    
    /**
     * Returns the current scanner error message
     */
    
    final String getErrorMessage() {
        
        /* Return the current error message */
        
        return(this.errorMessage);
    }
    
    /**
     * Returns the number of records read
     */
    
    final int getPending() {
        
        /* Return the number of records read */
        
        return(this.pending);
    }
    
    /**
     * Returns the current record position
     */
    
    final int getPosition() {
        
        /* Return the current input stream position */
        
        return(this.position);
    }
    
    /**
     * Returns the first column number
     */
    
    final int getBase() {
        
        /* Columns are counted from one */
        
        return(1);
    }
    
    /**
     * Returns the current column within the record
     */
    
    final int getColumn() {
        
        /* Return the column position */
        
        return(this.column);
    }
    
    /**
     * Reads up to the specified number of characters without consuming them
     */
    
    final String readString(int minimum) throws IOException {
        
        /* Nothing to read at the end of the input */
        
        if (this.fillAndCheckEnd()) { return(decode("")); }
        if (minimum <= 0) { return(""); }
        
        /* Read the number of characters into a buffer */
        
        try {
            char[] buffer = new char[minimum];
            this.reader.mark(minimum);
            int offset = 0;
            while (offset < minimum) {
                int	c = this.reader.read();
                if (c == -1) { break; }
                buffer[offset] = (char)c;
                offset++;
            }
            this.reader.reset();
            return(new String(buffer, 0, offset));
        } catch (IOException e) {
            throw new IOException(decode("") + e.toString() + decode(""));
        }
    }
    
    /**
     * Reads one instance of the specified record from the reader
     */
    
    final ChildList readRecord(IndexedNumericField record) throws IOException {
        
        /* Remember where this record starts */
        
        int offset = this.position;
        this.depth++;
        this.errorMessage = "";
        if (this.fillAndCheckEnd()) {
            this.setErrorMessage(decode(""));
            return(null);
        }
        try {
            this.reader.mark(this.config.getMaxRecordWidth());
            this.pending++;
            this.column = 1;
            ChildList fields = new ChildList(record);
            int count = record.getChildCount();
            
            /* Parse each field of the record */
            
            for (int j = 0; j < count; j++) {
                TableFieldDefinition token = (TableFieldDefinition) record.getChild(j);
                FieldFormatter field = this.parseField(token, record);
                if (field == null) {
                    
                    /* Roll back to the start of the record */
                    
                    this.reader.reset();
                    this.atEnd = false;
                    this.position = offset;
                    this.pending--;
                    return(null);
                }
                fields.add(field);
                this.column += field.getLength();
                this.position += field.getLength();
                String	delimiter = token.getDelimiter();
                this.column += delimiter.length();
                this.position += delimiter.length();
            }
            String	terminator = record.getTerminator();
            this.position += terminator.length();
            
            /* A record which consumes no input is an error */
            
            if (this.position == offset) {
                this.setErrorMessage(decode("") + record.getName() + decode(""));
                this.pending--;
                return(null);
            }
            this.depth = 0;
            return(fields);
        } catch (IOException e) {
            throw new IOException(decode("") + e.toString() + decode(""));
        }
    }
    
    /**
     * Parses a field from the data file
     */
    
    private FieldFormatter parseField(TableFieldDefinition field, IndexedNumericField record) throws IOException {
        
        /* Parse a fixed length field */
        
        if (field.isFixedWidth()) { return(this.parseFixedField(field, record)); }
        
        /* Parse a delimited field */
        
        if (field.isDelimited()) { return(this.parseQuotedField(field, record)); }
        
        /* Parse a field starting with a marker */
        
        if (field.getFixedValue() != null) { return(this.parseMarkedField(field, record)); }
        
        /* Parse a field made of allowed characters */
        
        if (field.getAllowedChars().length() != 0 || field.getForbiddenChars().length() != 0) {
            return(this.parseUnquotedField(field, record));
        }
        
        /* Throw an exception for configuration errors */
        
        throw new IOException(decode(""));
    }
    
    /**
     * Parses a fixed length field from the data file
     */
    
    private FieldFormatter parseFixedField(TableFieldDefinition field, IndexedNumericField record) throws IOException {
        
        /* Allocate an array to receive the field value */
        
        int    length = field.getMaxLength();
        char[] buffer = new char[length];
        
        /* Read the field value from the data file */
        
        if (this.readCharsInto(buffer, length) < length) {
            this.setErrorMessage(decode("") + field.getName() + decode("") + record.getName() + decode("")); return(null);
        }
        
        /* Check for the presence of a record delimiter */
        
        String	terminator = record.getTerminator();
        if (terminator.length() > 0 && this.containsSequence(buffer, length, terminator)) {
            this.setErrorMessage(decode("") + field.getName() + decode("") + record.getName() + decode(""));
            return(null);
        }
        
        /* Calculate and check the actual data field length */
        
        int	offset = this.trimLength(buffer, length, field);
        return(this.createField(field, record, buffer, offset, length));
    }
    
    /**
     * Parses a delimited field from the data file
     */
    
    private FieldFormatter parseQuotedField(TableFieldDefinition field, IndexedNumericField record) throws IOException {
        
        /* Build the delimiter which ends this field */
        
        int totalChars = 0;
        int value;
        int maxLength = field.getMaxLength();
        String	terminator = record.getTerminator();
        String	prefix = field.getDelimiter();
        String	delimiter;
        if (field.isLast()) {
            delimiter = prefix + terminator;
        }
        else {
            delimiter = prefix;
        }
        char[] buffer = new char[maxLength + delimiter.length()];
        
        /* Read the first character of this field */
        
        try {
            value = this.reader.read();
        } catch (IOException e) {
            throw new IOException(decode("") + e.toString() + decode(""));
        }
        if (value == -1) {
            this.setErrorMessage(decode("") + field.getName() + decode("") + record.getName() + decode(""));
            return(null);
        }
        char ch = (char)value;
        totalChars++;
        
        /* Hand a quoted value over to the enclosed field reader */
        
        if (field.isQuotable() && ch == '\"') {
            return(this.parseEnclosedField(delimiter, field, record));
        }
        
        /* Preset loop control values */
        
        int delLength = delimiter.length();
        int labelLen = 0;
        int length = 0;
        while (true) {
            buffer[length] = ch;
            length++;
            
            /* Check for the field delimiter */
            
            if (ch == delimiter.charAt(labelLen)) {
                labelLen++;
                if (labelLen == delLength) {
                    totalChars = length - delLength;
                    break;
                }
            }
            else if (labelLen > 0) {
                
                /* Find the longest tail of the buffer which starts the delimiter */
                
                int	partialDelLength = 0;
                for (int searchPos = length - labelLen; searchPos <= length - 1; searchPos++) {
                    int matched = 0;
                    int z = searchPos;
                    while (z <= length - 1 && buffer[z] == delimiter.charAt(matched)) {
                        matched++;
                        z++;
                    }
                    if (z > length - 1) {
                        partialDelLength = matched;
                        break;
                    }
                }
                labelLen = partialDelLength;
            }
            
            /* Fail if the field is too long */
            
            if (length >= maxLength + delLength) {
                this.setErrorMessage(decode("") + field.getName() + decode("") + record.getName() + decode("") + maxLength + decode(""));
                return(null);
            }
            try {
                value = this.reader.read();
            } catch (IOException e) {
                throw new IOException(decode("") + e.toString() + decode(""));
            }
            if (value == -1) {
                this.setErrorMessage(decode("") + field.getName() + decode("") + record.getName() + decode(""));
                return(null);
            }
            ch = (char)value;
        }
        
        /* Reject a field which contains the record delimiter */
        
        if (!field.isLast() || prefix.length() != 0) {
            if (terminator.length() > 0 && this.containsSequence(buffer, totalChars, terminator)) {
                this.setErrorMessage(decode("") + field.getName() + decode("") + record.getName() + decode("")); return(null);
            }
        }
        
        /* Reject a field which contains the record's field delimiter */
        
        if (field.isLast() && field.getDelimiter().length() == 0) {
            String	fieldDelimiter = record.getFieldDelimiter();
            if (fieldDelimiter.length() > 0 && this.containsSequence(buffer, totalChars, fieldDelimiter)) {
                this.setErrorMessage(decode("") + field.getName() + decode("") + record.getName() + decode("")); return(null);
            }
        }
        
        /* Trim fill characters from the value */
        
        int offset = this.trimLength(buffer, totalChars, field);
        return(this.createField(field, record, buffer, offset, totalChars));
    }
    
    /**
     * Reads an enclosed field from the data file
     */
    
    private FieldFormatter parseEnclosedField(String delimiter, TableFieldDefinition field, IndexedNumericField record) throws IOException {
        
        /* The opening quote has already been read */
        
        int totalChars = 1;
        int length = 0;
        int value;
        int maxLength = field.getMaxLength();
        char[] buffer = new char[maxLength];
        
        /* Preset loop control values */
        
        boolean containsQuote = false;
        char ch;
        while (true) {
            if (length >= maxLength) {
                this.setErrorMessage(decode("") + field.getName() + decode("") + record.getName() + decode("") + maxLength + decode(""));
                return(null);
            }
            try {
                value = this.reader.read();
            } catch (IOException e) {
                throw new IOException(decode("") + e.toString() + decode(""));
            }
            if (value == -1) {
                this.setErrorMessage(decode("") + field.getName() + decode("") + record.getName() + decode("")); return(null);
            }
            ch = (char)value;
            totalChars++;
            
            /* A doubled quote stands for one quote character */
            
            if (ch == '\"') {
                if (containsQuote) {
                    buffer[length] = ch;
                    length++;
                    containsQuote = false;
                }
                else {
                    containsQuote = true;
                }
                continue;
            }
            
            /* A single quote closes the value */
            
            if (containsQuote) {
                totalChars--; break;
            }
            buffer[length] = ch;
            length++;
        }
        
        /* Compulsorily check for a field delimiter */
        
        int z = 0;
        while (ch == delimiter.charAt(z)) {
            z++;
            if (z < delimiter.length()) {
                try {
                    value = this.reader.read();
                } catch (IOException e) {
                    throw new IOException(decode("") + e.toString() + decode(""));
                }
                if (value == -1) {
                    this.setErrorMessage(decode("") + field.getName() + decode("") + record.getName() + decode("")); return(null);
                }
                ch = (char)value;
                continue;
            }
            int prefix = this.trimLength(buffer, length, field);
            return(this.createField(field, record, buffer, prefix, totalChars));
        }
        this.setErrorMessage(decode("") + field.getName() + decode("") + record.getName() + decode("") + decode(""));
        return(null);
    }
    
    /**
     * Reads a marked field from the data file
     */
    
    private FieldFormatter parseMarkedField(TableFieldDefinition field, IndexedNumericField record) throws IOException {
        
        /* Prepare the marker buffer */
        
        int totalChars = 0;
        int offset = 0;
        int maxLength = field.getMaxLength();
        String	marker = field.getFixedValue().getText();
        int length = marker.length();
        char[] buffer = new char[length];
        
        /* Skip leading fill characters */
        
        String	header = field.getLeadingFill();
        if (header.length() > 0) {
            totalChars = this.readUntilAnyOf(header, maxLength);
        }
        if (totalChars >= maxLength) {
            return(this.createField(field, record, buffer, 0, totalChars));
        }
        
        /* Read characters while they match the marker */
        
        boolean endReached = false;
        while (offset < length && totalChars < maxLength) {
            int z;
            try {
                z = this.reader.read();
            } catch (IOException e) {
                throw new IOException(decode("") + e.toString() + decode(""));
            }
            if (z == -1) {
                endReached = true;
                break;
            }
            char ch = (char)z;
            if (ch != marker.charAt(offset)) {
                this.skipChar();
                break;
            }
            buffer[offset] = ch;
            offset++;
            totalChars++;
        }
        
        /* A partly matched marker is an error */
        
        if (offset > 0 && offset != length) {
            if (endReached) {
                this.setErrorMessage(decode("") + field.getName() + decode("") + record.getName() + decode("")); return(null);
            }
            if (totalChars >= maxLength) {
                this.setErrorMessage(decode("") + field.getName() + decode("") + record.getName() + decode("") + maxLength + decode("") + offset + decode("") + marker + decode(""));
                return(null);
            }
            this.setErrorMessage(decode("") + field.getName() + decode("") + record.getName() + decode("") + marker + decode(""));
            return(null);
        }
        
        /* Skip trailing fill characters */
        
        if (totalChars < maxLength) {
            String	footer = field.getTrailingFill();
            if (footer.length() > 0) { totalChars += this.readUntilAnyOf(footer, maxLength - totalChars); }
        }
        return(this.createField(field, record, buffer, offset, totalChars));
    }
    
    /**
     * Reads an unquoted field from the data file
     */
    
    private FieldFormatter parseUnquotedField(TableFieldDefinition field, IndexedNumericField record) throws IOException {
        
        /* Prepare the field buffer */
        
        int totalChars = 0;
        int value;
        int maxLength = field.getMaxLength();
        String	allowed = field.getAllowedChars();
        String	forbidden = field.getForbiddenChars();
        char[] buffer = new char[maxLength];
        
        /* Skip leading fill characters */
        
        String	leadingFill = field.getLeadingFill();
        int	leadingFillLength = leadingFill.length();
        if (leadingFillLength > 0) { totalChars = this.readUntilAnyOf(leadingFill, maxLength); }
        if (totalChars >= maxLength) {
            return(this.createField(field, record, buffer, 0, totalChars));
        }
        
        /* Either only allowed characters or all but excluded ones are read */
        
        boolean hasAllowed = allowed.length() > 0;
        
        /* Read characters until one is not accepted */
        
        int length = 0;
        while (totalChars < maxLength) {
            try {
                value = this.reader.read();
            } catch (IOException e) {
                throw new IOException(decode("") + e.toString() + decode(""));
            }
            if (value == -1) { break; }
            boolean accepted;
            if (hasAllowed) {
                accepted = allowed.indexOf(value) > -1;
            }
            else {
                accepted = forbidden.indexOf(value) == -1;
            }
            if (!accepted) {
                this.skipChar();
                break;
            }
            buffer[length] = (char)value;
            length++;
            totalChars++;
        }
        
        /* Skip trailing fill characters */
        
        if (totalChars < maxLength) {
            String	footer = field.getTrailingFill();
            if (footer.length() > 0) { totalChars += this.readUntilAnyOf(footer, maxLength - totalChars); }
        }
        length = this.trimLength(buffer, length, field);
        return(this.createField(field, record, buffer, length, totalChars));
    }
    
    /**
     * Skips characters of the data file while they are any of the supplied chars
     */
    
    private int readUntilAnyOf(String filter, int length) throws IOException {
        
        /* Consume filter characters until the limit is reached */
        
        int offset = 0;
        while (offset < length) {
            int value;
            try {
                value = this.reader.read();
            } catch (IOException e) {
                throw new IOException(decode("") + e.toString() + decode(""));
            }
            if (value == -1) {
                return(offset);
            }
            if (filter.indexOf(value) == -1) {
                
                /* Put back this character */
                
                this.skipChar();
                return(offset);
            }
            offset++;
        }
        
        /* Return the count of skipped characters */
        
        return(offset);
    }
    
    /**
     * Skips back over the previous character
     */
    
    private void skipChar() throws IOException {
        
        /* Place the IOReader back on the previous character */
        
        try {
            this.reader.unread();
        } catch (IOException e) {
            throw new IOException(decode("") + e.toString() + decode(""));
        }
    }
    
    /**
     * Creates and returns a field formatter
     */
    
    private FieldFormatter createField(TableFieldDefinition token, IndexedNumericField record, char[] buffer, int length, int columns) {
        
        /* Allocate a new field formatter */
        
        FieldFormatter field = new FieldFormatter(token);
        
        /* Validate and return the field */
        
        String	message = field.validate(buffer, length, columns);
        if (message != null) {
            this.setErrorMessage(decode("") + token.getName() + decode("") + record.getName() + decode("") + message);
            return(null);
        }
        return(field);
    }
    
    /**
     * Strips leading and trailing fill characters and returns the new length
     */
    
    private int trimLength(char[] buffer, int length, TableFieldDefinition field) {
        
        /* Declare local fields */
        
        String	leader = field.getLeadingFill();
        String	trailer = field.getTrailingFill();
        int headerLength = leader.length();
        int footerLength = trailer.length();
        
        /* Strip leading fill characters */
        
        if (headerLength > 0) {
            int startPos = 0;
            while (startPos < length && leader.indexOf(buffer[startPos]) != -1) {
                startPos++;
            }
            if (startPos == length) { return(0); }
            if (startPos > 0) {
                int newPos = 0;
                for (int z = startPos; z < length; z++) {
                    buffer[newPos] = buffer[z];
                    newPos++;
                }
                length = newPos;
            }
        }
        
        /* Strip trailing fill characters */
        
        if (footerLength > 0) {
            int z = length - 1;
            while (z >= 0 && trailer.indexOf(buffer[z]) != -1) {
                z--;
            }
            return(z + 1);
        }
        
        /* Return the count of remaining characters */
        
        return(length);
    }
    
    /**
     * Reads the specified number of characters into an array
     */
    
    private int readCharsInto(char[] buffer, int length) throws IOException {
        
        /* Read the number of characters into a buffer */
        
        int offset = 0;
        while (offset < length) {
            int value;
            try {
                value = this.reader.read();
            } catch (IOException e) {
                throw new IOException(decode("") + e.toString() + decode(""));
            }
            if (value == -1) { return(-1); }
            buffer[offset] = (char)value;
            offset++;
        }
        
        /* Return the number of characters read */
        
        return(length);
    }
    
    /**
     * Checks an array for the presence of a base string
     */
    
    private boolean containsSequence(char[] array, int length, String base) {
        
        /* Declare a character buffer */
        
        char[] buffer = new char[base.length()];
        
        /* An empty base string is always present */
        
        if (buffer.length == 0) { return(true); }
        base.getChars(0, buffer.length, buffer, 0);
        
        /* Scan the array for the base string */
        
        int arrayPos = 0;
        for (int dataPos = 0; dataPos < length; dataPos++) {
            char c = array[dataPos];
            if (c == buffer[arrayPos]) {
                arrayPos++;
                if (arrayPos == buffer.length) { return(true); }
            }
            else if (arrayPos > 0) {
                
                /* Start again one character after the partial match began */
                
                dataPos -= arrayPos;
                arrayPos = 0;
            }
        }
        return(false);
    }
    
    /**
     * Sets the current scanner error message to a new value
     */
    
    private final void setErrorMessage(String message) {
        
        /* Set the value of the current error message */
        
        this.errorMessage = message;
    }
    
    /**
     * Decodes an obfuscated string constant
     */
    
    private static String decode(String text) {
        
        /* XOR each character with a key chosen by its position */
        
        char[] array = text.toCharArray();
        int length = array.length;
        for (int i = 0; i < length; i++) {
            char value = array[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 121;
                    break;
                case 1:
                    key = 100;
                    break;
                case 2:
                    key = 8;
                    break;
                case 3:
                    key = 53;
                    break;
                default:
                    key = 99;
                    break;
            }
            array[i] = (char) (value ^ key);
        }
        return(new String(array));
    }
}
