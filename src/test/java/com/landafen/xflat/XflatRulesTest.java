/*
 * Checks two parts of the flat-file layer. MarkableReader supports mark, reset and unread over a
 * buffered source, and the reader test works around a 16384-character buffer boundary.
 * FieldFormatter checks field values against a column definition, and ChildList renders a record
 * from formatted fields, showing padding, defaults, limits and the record terminator.
 */
package com.landafen.xflat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.IOException;
import java.io.StringReader;
import java.time.Duration;

import org.junit.jupiter.api.Test;

class XflatRulesTest {

  @Test
  void markableReaderResetsToTheMarkAcrossARefillAndNotPastItsLimit() throws IOException {
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < 20000; i++) {
      text.append((char) ('a' + i % 26));
    }
    MarkableReader reader = new MarkableReader(new StringReader(text.toString()));
    // Reading 16380 characters puts the mark 4 short of 16384, so the 50 reads after it cross a
    // refill and reset has to bring back characters from before that refill.
    for (int i = 0; i < 16380; i++) {
      reader.read();
    }
    reader.mark(100);
    for (int i = 0; i < 50; i++) {
      assertEquals(text.charAt(16380 + i), reader.read());
    }
    reader.reset();
    assertEquals(text.charAt(16380), reader.read());
    // unread steps back one character, so the character at 16380 is read once more.
    reader.unread();
    assertEquals(text.charAt(16380), reader.read());
    // After the reset and one read, 101 more reads put the position 102 past the mark, beyond its
    // limit of 100, so reset then throws.
    for (int i = 0; i < 101; i++) {
      reader.read();
    }
    assertThrows(IOException.class, reader::reset);

    // a mark at the buffer start that allows a whole buffer is dropped, not kept, once reading goes past it
    MarkableReader whole = new MarkableReader(new StringReader(text.toString()));
    whole.mark(16384);
    // The timeout turns a read loop that never gets past the first buffer into a failure instead
    // of a hang.
    assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
      for (int i = 0; i < 20000; i++) {
        assertEquals(text.charAt(i), whole.read());
      }
    });
    assertThrows(IOException.class, whole::reset);
  }

  private static TableFieldDefinition column(String name, int type, String delimiter) throws XflatException {
    TableFieldDefinition column = new TableFieldDefinition();
    column.setName(name);
    column.setRequired(true);
    column.setType(type);
    column.setDelimiter(delimiter);
    return column;
  }

  @Test
  void formattedFieldsArePaddedCheckedAndRenderedWithTheTerminator() throws XflatException {
    IndexedNumericField record = new IndexedNumericField();
    record.setTerminator("\n");
    TableFieldDefinition id = column("id", AttributeValue.TYPE_INTEGER, ",");
    id.setMinLength(5);
    id.setLeadingFill("0");
    id.setMaxValue("1");
    TableFieldDefinition item = column("item", AttributeValue.TYPE_STRING, "");
    item.setMaxLength(5);
    item.setDefaultValue("none");

    ChildList fragment = new ChildList(record);
    FieldFormatter idFormatter = new FieldFormatter(id);
    // A null result means the value passed: the integer minimum is 11 characters, longer than the
    // minimum length of 5 so no fill is added, and it is below the maximum value of 1.
    assertNull(idFormatter.format(record, "-2147483648"));
    fragment.add(idFormatter);
    FieldFormatter itemFormatter = new FieldFormatter(item);
    // The empty item takes the default "none"; render then joins id, its comma delimiter, item and
    // the record terminator.
    assertNull(itemFormatter.format(record, ""));
    fragment.add(itemFormatter);
    assertEquals("-2147483648,none\n", fragment.render());

    // "1" is filled with the leading "0" up to the minimum length 5 and followed by its delimiter,
    // giving "00001,".
    assertNull(idFormatter.format(record, "1"));
    assertEquals("00001,", idFormatter.getDisplayText());
    // A non-null result reports an error: 2 exceeds the maximum value 1, "banana" is 6 characters
    // against a maximum length of 5, and "x" is not an integer.
    assertNotNull(idFormatter.format(record, "2"));
    assertNotNull(itemFormatter.format(record, "banana"));
    assertNotNull(idFormatter.format(record, "x"));
  }
}
