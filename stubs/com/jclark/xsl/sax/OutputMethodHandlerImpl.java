/*
 * Stand-in for the outside class com.jclark.xsl.sax.OutputMethodHandlerImpl, which no package
 * registry serves. It picks the result of a transformation from the stylesheet's output method:
 * xml, html or text go to the destination's writer; a method that names a Java class creates it
 * as an OutputDocumentHandler and feeds it the result as SAX1 events.
 */
package com.jclark.xsl.sax;

import java.io.IOException;
import java.io.Writer;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.AttributeList;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.XMLFilterImpl;
import org.xml.sax.helpers.XMLReaderAdapter;

@SuppressWarnings("deprecation")
public class OutputMethodHandlerImpl {

	private final XSLProcessorImpl processor;
	private Destination destination;
	private Writer writer;

	public OutputMethodHandlerImpl(XSLProcessorImpl processor) {
		this.processor = processor;
	}

	public void setDestination(Destination destination) {
		this.destination = destination;
	}

	Result createResult(Transformer transformer) throws IOException, SAXException {
		AttributeList atts = processor.getOutputAttributes();
		String method = atts.getValue("method");
		writer = null;
		if (method == null || method.equals("xml") || method.equals("html") || method.equals("text")) {
			writer = destination.getWriter(atts.getValue("media-type"),
					transformer.getOutputProperty(OutputKeys.ENCODING));
			return new StreamResult(writer);
		}
		OutputDocumentHandler handler;
		try {
			String className = method.substring(method.indexOf(':') + 1);
			handler = (OutputDocumentHandler) Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException | ClassCastException e) {
			throw new SAXException("no output method " + method, e);
		}
		transformer.setOutputProperty(OutputKeys.METHOD, "xml");
		XMLReaderAdapter bridge = new XMLReaderAdapter(new XMLFilterImpl()) {
			@Override
			public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
				AttributesImpl kept = new AttributesImpl(atts);
				for (int i = kept.getLength() - 1; i >= 0; i--) {
					if (kept.getQName(i).equals("xmlns") || kept.getQName(i).startsWith("xmlns:")) {
						kept.removeAttribute(i);
					}
				}
				super.startElement(uri, localName, qName, kept);
			}
		};
		bridge.setDocumentHandler(handler.init(destination, atts));
		return new SAXResult(bridge);
	}

	/** Flushes or closes the writer of a stream result. */
	void finish() throws IOException {
		if (writer == null) {
			return;
		}
		if (destination.keepOpen()) {
			writer.flush();
		} else {
			writer.close();
		}
	}
}
