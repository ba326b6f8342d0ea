/*
 * Runs XML through a SAX driver into SaxFlatFileBuilder, which writes flat text according to a
 * schema built in code. The schema has a root group holding an "orders" array, whose "order"
 * records each have id and item string columns. Each order element's attributes become one line,
 * id and item joined by a comma and ended by a new line. The schema requires at least one order
 * and both attributes.
 */
package com.landafen.xflat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.jclark.xml.sax.Driver;

import java.io.StringReader;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

class XmlToFlatTest {

  /** orders: one or more order records, each "id,item" ended by a new line. */
  static FlatFileLoader schema() throws Exception {
    SingleChildGroup root = new SingleChildGroup();
    SpecialNumericField orders = new SpecialNumericField();
    orders.setName("orders");
    orders.setRequired(true);
    orders.setArray(true);
    orders.setEditable(true);
    root.addChild(orders);
    IndexedNumericField order = new IndexedNumericField();
    order.setName("order");
    order.setRequired(true);
    order.setArray(true);
    order.setEditable(true);
    order.setMaxCount(0);
    order.setMinCount(1); // a max count of 0 sets no limit
    order.setTerminator("\n");
    orders.addChild(order);
    for (String name : new String[] {"id", "item"}) {
      TableFieldDefinition column = new TableFieldDefinition();
      column.setName(name);
      column.setRequired(true);
      column.setArray(false);
      column.setEditable(true);
      column.setType(AttributeValue.TYPE_STRING);
      order.addChild(column);
    }
    ((TableFieldDefinition) order.getChild(0)).setDelimiter(",");
    FlatFileLoader loader = new FlatFileLoader(true);
    loader.setRoot(root);
    loader.setMaxRecordWidth(100);
    return loader;
  }

  private static String build(String xml) throws Exception {
    SaxFlatFileBuilder builder = new SaxFlatFileBuilder();
    builder.setSchema(schema());
    StringWriter out = new StringWriter();
    builder.setFlatFileWriter(out, false);
    Driver driver = new Driver();
    driver.setDocumentHandler(builder);
    driver.parse(new InputSource(new StringReader(xml)));
    return out.toString();
  }

  @Test
  void xmlRecordsBecomeFlatLines() throws Exception {
    // Two order elements give two lines in document order, with each attribute value written
    // without padding.
    assertEquals("1,apple\n2,pear\n", build("<orders><order id=\"1\" item=\"apple\"/><order id=\"2\" item=\"pear\"/></orders>"));
  }

  @Test
  void missingRequiredRecordOrAttributeIsAnError() {
    // An orders element with no order breaks the minimum count of 1, and an order without item
    // breaks that required column; both surface from parse as SAXException.
    assertThrows(SAXException.class, () -> build("<orders></orders>"));
    assertThrows(SAXException.class, () -> build("<orders><order id=\"1\"/></orders>"));
  }
}
