/*
 * Formats one field value and validates it against its TableFieldDefinition. format picks the
 * value to write (a fixed value, a default, or the parsed data), checks length, bounds, allowed
 * and forbidden characters and the fixed value, then quotes and pads it and stores the text and
 * length. validate runs similar checks on characters read from a buffer. Both return null on
 * success or a message built with unscramble, and both replace the shared bound field. text is set
 * only by a successful format, so getDisplayText depends on format having run first.
 */
package com.landafen.xflat;

/**
 * The field-level formatter and validator.
 */
final class FieldFormatter {

    // Members
    private TableFieldDefinition spec;
    /**
     * The value last chosen by format or validate; it may be the definition's own fixed or default
     * object rather than a new AttributeValue.
     */
    private AttributeValue bound;
    /**
     * Formatted output, set only when format succeeds; it stays null until then.
     */
    private String text;
    /**
     * Output length from a successful format, or the maxLen argument of validate, which is stored
     * even when validation then fails.
     */
    private int length;

    // Constructor
    FieldFormatter(final TableFieldDefinition spec) {
        this.spec = spec;
    }

    // Worker methods
    final String format(final IndexedNumericField record, final String data) {
        // pick the value to write
        if (!spec.isRequired()) {
            // A field that is not required never reads data: a fixed value wins, then a default,
            // else an empty value parsed from an empty string.
            final AttributeValue fixed = spec.getFixedValue();
            if (fixed != null) {
                bound = fixed;
            }
            else {
                final AttributeValue preset = spec.getDefaultValue();
                if (preset != null) {
                    bound = preset;
                }
                else {
                    bound = new AttributeValue();
                    final String error = bound.parse(spec.getType(), "");
                    if (error != null) {
                        return describeMismatch(record, error);
                    }
                }
            }
        }
        else if (data.length() == 0) {
            // A required field with empty input falls back to the default, or else to parsing an
            // empty string for the field's type.
            final AttributeValue preset = spec.getDefaultValue();
            if (preset != null) {
                bound = preset;
            }
            else {
                bound = new AttributeValue();
                final String error = bound.parse(spec.getType(), "");
                if (error != null) {
                    return describeMismatch(record, error);
                }
            }
        }
        else {
            // Otherwise the supplied data is parsed, and a parse error is wrapped by
            // describeMismatch.
            bound = new AttributeValue();
            final String error = bound.parse(spec.getType(), data);
            if (error != null) {
                return describeMismatch(record, error);
            }
        }
        String value = bound.getText();
        // This local shadows the length field; the field is written only at the end, on success.
        int length = value.length();

        // check maximum length
        final int maxLen = spec.getMaxLength();
        // The raw text is rejected here, before quoting and padding; the same limit is checked
        // again at the end, after quotes are added.
        if (length > maxLen) {
            return unscramble("") + spec.getName() + unscramble("") + value + unscramble("") + maxLen + unscramble("");
        }
        // Four times the maximum leaves room for escapeQuotes, which at most doubles the text,
        // plus the two surrounding quotes; e.g. maxLen 5 gives 20 chars, enough for five quotes
        // escaped to 10 plus 2.
        final char[] buf = new char[spec.getMaxLength() * 4];

        // Bounds, character-set and fixed-value checks run only on non-empty text; empty text
        // instead needs isEmptyAllowed.
        if (length != 0) {
            // check lower bound
            final AttributeValue lower = spec.getMinValue();
            if (lower != null && bound.compareValue(lower) < 0) {
                return unscramble("") + spec.getName() + unscramble("") + bound.getText() + unscramble("") + lower.getText() + unscramble("");
            }

            // check upper bound
            final AttributeValue upper = spec.getMaxValue();
            if (upper != null && bound.compareValue(upper) > 0) {
                return unscramble("") + spec.getName() + unscramble("") + bound.getText() + unscramble("") + upper.getText() + unscramble("");
            }
            // Copies the text into buf, which the later steps escape, pad and quote in place.
            value.getChars(0, length, buf, 0);

            // validate the content
            String error = checkForbidden(spec, buf, length);
            if (error != null) {
                return error;
            }
            error = checkRequired(spec, buf, length);
            if (error != null) {
                return error;
            }

            // check fixed value
            final AttributeValue fixed = spec.getFixedValue();
            // bound may be the fixed object itself; the test matters when the value came from data
            // or from a default.
            if (fixed != null && bound.compareValue(spec.getFixedValue()) != 0) {
                return unscramble("") + spec.getName() + unscramble("") + bound.getText() + unscramble("") + fixed.getText() + unscramble("");
            }
        }
        else if (!spec.isEmptyAllowed()) {
            return unscramble("") + spec.getName() + unscramble("");
        }

        // choose the padding for values shorter than the minimum length
        final String leadingFill = spec.getLeadingFill();
        final String trailingFill = spec.getTrailingFill();
        char padding = ' ';
        boolean pad = true;
        boolean rightJust = false;
        final int minLen = spec.getMinLength();
        // Padding applies only below minLength: a leading fill right-justifies, otherwise a
        // trailing fill left-justifies, and only the first character of the fill string is used;
        // with neither fill, no padding happens.
        if (length < minLen) {
            if (leadingFill.length() > 0) {
                rightJust = true;
                padding = leadingFill.charAt(0);
            }
            else if (trailingFill.length() > 0) {
                rightJust = false;
                padding = trailingFill.charAt(0);
            }
            else {
                pad = false;
            }
        }
        else {
            pad = false;
        }

        // A field with no delimiter of its own takes the record's field delimiter when isLast is
        // true.
        String delimiter = spec.getDelimiter();
        if (delimiter.length() == 0 && spec.isLast()) {
            delimiter = record.getFieldDelimiter();
        }
        final String terminator = record.getTerminator();

        // quote the value if it would clash with the delimiters
        boolean quoted = false;
        int quoteLen = 0;
        if (spec.isQuotable()) {
            // Quoting is chosen when the value contains the delimiter or terminator, or when the
            // chosen pad character is a quote or occurs in the delimiter or terminator.
            if (value.indexOf("") != -1
                    || delimiter.length() > 0 && value.indexOf(delimiter) != -1
                    || terminator.length() > 0 && value.indexOf(terminator) != -1
                    || pad && padding == '"'
                    || pad && delimiter.length() > 0 && delimiter.indexOf(padding) != -1
                    || pad && terminator.length() > 0 && terminator.indexOf(padding) != -1) {
                quoted = true;
                // Escaping runs before padding so padField measures the escaped length; quoteLen
                // reserves the two surrounding quotes.
                length = escapeQuotes(buf, length);
                quoteLen = 2;
            }
        }

        // Example: minLength 6, unquoted value ab with leading fill 0 gives spare 4 and the result
        // 0000ab.
        if (length + quoteLen < spec.getMinLength() && pad) {
            try {
                // padField reports overflow by exception, and its message becomes the result.
                length = padField(padding, rightJust, quoted, buf, length, spec);
            }
            catch (final Exception e) {
                return e.getMessage();
            }
        }

        if (quoted) {
            // Shifts the text right by one to make room for the opening quote, then appends the
            // closing one; e.g. ab""c becomes "ab""c".
            System.arraycopy(buf, 0, buf, 1, length);
            length++;
            buf[0] = '"';
            buf[length] = '"';
            length++;
        }
        value = new String(buf, 0, length);

        // unquoted values must not contain the delimiters
        if (!quoted && delimiter.length() > 0 && value.indexOf(delimiter) != -1) {
            return unscramble("") + spec.getName() + unscramble("") + value + unscramble("") + delimiter + unscramble("");
        }
        if (!quoted && terminator.length() > 0 && value.indexOf(terminator) != -1) {
            return unscramble("") + spec.getName() + unscramble("") + value + unscramble("") + terminator + unscramble("");
        }

        // check the final length
        if (length < minLen) {
            return unscramble("") + spec.getName() + unscramble("") + value + unscramble("") + minLen + unscramble("");
        }
        if (length > maxLen) {
            return unscramble("") + spec.getName() + unscramble("") + value + unscramble("") + maxLen + unscramble("");
        }
        // A failed call leaves text and length from any earlier call.
        this.text = value;
        this.length = length;
        return null;
    }

    /**
     * Checks len characters from buf against the field; maxLen is the length stored and compared
     * with the field's length limits. Unlike format, it runs the character checks before the
     * bounds checks, so one bad value can yield a different message here.
     */
    final String validate(final char[] buf, final int len, final int maxLen) {
        // check the length against the field's limits
        length = maxLen;
        if (length < spec.getMinLength()) {
            return unscramble("") + spec.getName() + unscramble("") + new String(buf, 0, len) + unscramble("");
        }
        if (length > spec.getMaxLength()) {
            return unscramble("") + spec.getName() + unscramble("") + new String(buf, 0, len) + unscramble("");
        }

        final String value;
        // if buffer is blank, use the field's preset value
        if (len == 0) {
            final AttributeValue preset = spec.getDefaultValue();

            // if there is no preset value...
            if (preset == null) {
                // if the definition is disabled
                if (!spec.isEmptyAllowed()) {
                    return unscramble("") + spec.getName() + unscramble("");
                }
                // create a new one
                bound = new AttributeValue();
                final String data = bound.parse(spec.getType(), "");

                // unable to parse the default value of this field
                if (data != null) {
                    return data;
                }
                value = bound.getText();
            }
            else {
                bound = preset;
                value = bound.getText();
            }
        }
        else {
            // parse the field
            this.bound = new AttributeValue();
            final String data = this.bound.parse(spec.getType(), new String(buf, 0, len));

            // unable to parse the value of this field
            if (data != null) {
                return data;
            }
            value = bound.getText();
        }
        final char[] texts = value.toCharArray();
        final int bufLen = texts.length;

        // check for empty data
        if (bound.isEmpty()) {
            return null;
        }

        // validate the content
        String data = checkForbidden(spec, texts, bufLen);

        // return immediately if this fails
        if (data != null) {
            return data;
        }
        data = checkRequired(spec, texts, bufLen);

        // return immediately if this fails
        if (data != null) {
            return data;
        }

        // check lower bound
        final AttributeValue lower = spec.getMinValue();
        if (lower != null && bound.compareValue(lower) < 0) {
            return unscramble("") + spec.getName() + unscramble("") + value + unscramble("") + lower.getText() + unscramble("");
        }

        // check upper bound
        final AttributeValue upper = spec.getMaxValue();
        if (upper != null && bound.compareValue(upper) > 0) {
            return unscramble("") + spec.getName() + unscramble("") + value + unscramble("") + upper.getText() + unscramble("");
        }

        // check fixed value
        final AttributeValue fixed = spec.getFixedValue();
        // Without a fixed value the bounds checks are the last step.
        if (fixed == null) {
            return null;
        }
        if (bound.compareValue(fixed) != 0) {
            return unscramble("") + spec.getName() + unscramble("") + value + unscramble("") + fixed.getText() + unscramble("");
        }
        return null;
    }

    // Helper methods
    final TableFieldDefinition getSpec() {
        return spec;
    }

    /**
     * Null until format or validate has run.
     */
    final AttributeValue getBound() {
        return bound;
    }

    final int getLength() {
        return length;
    }

    /**
     * Appends the definition's own delimiter, not the record delimiter that format may have used.
     */
    final String getDisplayText() {
        if (spec.getDelimiter().length() > 0) {
            return text + spec.getDelimiter();
        }
        return text;
    }

    // Internal subroutines
    private final String describeMismatch(final IndexedNumericField record, final String data) {
        // Prefixes the field and record names to the parser's message.
        return unscramble("") + spec.getName() + unscramble("") + record.getName() + unscramble("") + data;
    }

    /**
     * Fails if any of the first len characters is in the forbidden set; an empty set or empty text
     * always passes.
     */
    private final String checkForbidden(final TableFieldDefinition field, final char[] buf, final int len) {
        final String forbid = field.getForbiddenChars();
        final int lf = forbid.length();

        if (len <= 0 || lf <= 0) {
            return null;
        }
        for (int n = 0; n < len; n++) {
            // fail if the n-th character is forbidden
            if (forbid.indexOf(buf[n]) > -1) {
                return unscramble("") + field.getName() + unscramble("") + new String(buf, 0, len) + unscramble("") + forbid + unscramble("");
            }
        }
        return null;
    }

    /**
     * Every character must appear in the allowed set; an empty set means no restriction.
     */
    private final String checkRequired(final TableFieldDefinition field, final char[] buf, final int len) {
        final String allow = field.getAllowedChars();
        final int lf = allow.length();

        if (len <= 0 || lf <= 0) {
            return null;
        }
        for (int n = 0; n < len; n++) {
            // fail if the n-th character is not allowed
            if (allow.indexOf(buf[n]) == -1) {
                return unscramble("") + field.getName() + unscramble("") + new String(buf, 0, len) + unscramble("") + allow + unscramble("");
            }
        }
        return null;
    }

    /**
     * Doubles each quote into a scratch array and copies back only if some quote was found; e.g.
     * a"b of length 3 becomes a""b of length 4, so buf must have spare room.
     */
    private final int escapeQuotes(final char[] buf, final int len) {
        final char[] buffer = new char[len * 2];
        int num = 0;

        // double every quote character
        for (int i = 0; i < len; i++) {
            buffer[num] = buf[i];
            if (buf[i] == '"') {
                num++;
                buffer[num] = '"';
            }
            num++;
        }
        if (num == len) {
            return len;
        }
        System.arraycopy(buffer, 0, buf, 0, num);
        return num;
    }

    /**
     * pos is the current text length and the return value is the padded length; the caller calls
     * it only when pos plus any quotes is below minLength, so spare starts at one or more.
     */
    private final int padField(final char padding, final boolean rightJust, final boolean needQuotes, final char[] buf, final int pos, final TableFieldDefinition field) throws XflatException {
        final int size = field.getMinLength();
        final int maxLen = field.getMaxLength();
        int spare;

        // get the spare space to pad, leaving room for the quotes
        if (needQuotes) {
            spare = size - pos - 2;
        }
        else {
            spare = size - pos;
        }

        // quote padding inside quotes is doubled, so keep an even count
        if (padding == '"' && needQuotes && spare % 2 != 0) {
            // Example: minLength 7, pos 2, quoted: spare 3 becomes 4, and 4 + 2 + 2 = 8 fails when
            // maxLen is 7.
            spare++;

            // check length overflow
            if (spare + pos + 2 > maxLen) {
                throw new XflatException(unscramble("") + field.getName() + unscramble("") + unscramble("") + unscramble(""));
            }
        }

        // use either pad-left or pad-right
        if (rightJust) {
            // Moves the text right by spare positions, then fills the freed front with padding.
            System.arraycopy(buf, 0, buf, spare, pos);
            for (int i = 0; i < spare; i++) {
                buf[i] = padding;
            }
            return pos + spare;
        }
        // Left-justified: the padding goes after the text.
        for (int i = pos; i < pos + spare; i++) {
            buf[i] = padding;
        }
        return pos + spare;
    }

    /**
     * XORs each character with one of five constants chosen by its index modulo 5; since XOR
     * undoes itself, applying it twice returns the input.
     */
    private static String unscramble(final String in) {
        final char[] buf = in.toCharArray();

        for (int i = 0; i < buf.length; i++) {
            int xor;
            switch (i % 5) {
                case 0:
                    xor = 0x3d;
                    break;

                case 1:
                    xor = 0x05;
                    break;

                case 2:
                    xor = 0x3b;
                    break;

                case 3:
                    xor = 0x47;
                    break;

                default:
                    xor = 0x5a;
                    break;
            }
            buf[i] = (char) (buf[i] ^ xor);
        }
        return new String(buf);
    }
}
