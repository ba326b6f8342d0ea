/*
 * Reformats a fixed month/day/year date string into year-month-day form, then parses a response
 * XML file from a fixed local path and scans every element for ProcessStatusFlag and SuccessFlag.
 * The results are kept in public static fields, which main resets before parsing, so readers see
 * only the latest run. temptagvalue becomes FAILED at the first flag with an unexpected value,
 * otherwise it reflects the last matching flag, and it stays null if neither tag appears. Parse
 * errors, a missing file and any other failure are logged and written as a FAIL message to the
 * report of the shared ITAFWebDriver instance.
 */
package com.tortebex.itaf.webservice;

import com.tortebex.itaf.main.ITAFWebDriver;

import java.io.FileNotFoundException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXParseException;

public class WebServiceTest {

	private static final Logger log = Logger.getLogger(WebServiceTest.class
			.getName());
	public static Boolean ProcessStatusFlag_Nodeavailable = false;
	public static Boolean SuccessFlag_Nodeavailable = false;
	public static String reportNodeValue = null;
	public static String ProcessStatusFlag_TagValue = null;
	public static String SuccessFlag_TagValue = null;
	public static String temptagvalue = null;
	public static String xmlbusinessdate = null;
	/**
	 * Obtained once when the class loads; only the catch blocks use it, to record failures on its
	 * report.
	 */
	private static ITAFWebDriver webDriver = ITAFWebDriver.getInstance();

	public static void main(String[] args) {
		try {
					
			SimpleDateFormat cycledateformat = new SimpleDateFormat("MM/dd/yyyy");
			// parse throws ParseException if the string does not match the pattern, and the
			// generic catch below handles it.
			Date cycledate  =  cycledateformat.parse("06/30/2011");		    
 
		    DateFormat xmlformat = new SimpleDateFormat("yyyy-MM-dd");			 
			 // Kept in the public static xmlbusinessdate.
			 xmlbusinessdate = xmlformat.format(cycledate);
		    
			 System.out.println(xmlbusinessdate);
			 
			 
			 
			 		String responseXml = "D:\\WebServiceTest\\Response.xml";

			// The wildcard makes getElementsByTagName return every element in document order, so
			// the else branch below is the one taken.
			String Tag_Name = "*";

			String[] Node_Value = {"ProcessStatusFlag", "SuccessFlag"};

			int nodevaluelength;

			int index = 0;

			// Reset the shared flags first so values from an earlier call cannot carry into this
			// run's result.
			ProcessStatusFlag_Nodeavailable = false;
			SuccessFlag_Nodeavailable = false;

			reportNodeValue = null;
			ProcessStatusFlag_TagValue = null;
			SuccessFlag_TagValue = null;
			temptagvalue = null;

			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities from the parsed response
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// setFeature throws ParserConfigurationException if the parser lacks a feature; both
			// features must be set before newDocumentBuilder, because a builder takes the factory
			// settings at creation.
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(responseXml);
			// normalize merges adjacent text nodes and drops empty ones, so each flag element's
			// text is read as one value.
			doc.getDocumentElement().normalize();
			NodeList configuration;
			// Only a tag name equal to batchDetails, ignoring case, takes this branch; it returns
			// without reaching the summary prints below.
			if (Tag_Name.equalsIgnoreCase("batchDetails")) {

				Node node = doc.getElementsByTagName(Tag_Name).item(index);
				NodeList list = node.getChildNodes();
				
				

				String NodeValue = "";

				
				for (int i = 0; i < list.getLength(); i++) {
					 node = list.item(i);
					if (NodeValue.equals(node.getNodeName())) {
						SuccessFlag_TagValue = node.getTextContent();
						System.out.println("Value of SuccessFlag is :" + SuccessFlag_TagValue);
						return;
					}

				}
				return;

			}


			else {
				configuration = doc.getElementsByTagName(Tag_Name);
				nodevaluelength = Node_Value.length;
				System.out.println("nodevaluelength is:" + nodevaluelength);


				// The loop stops at the first flag with an unexpected value, so FAILED is final
				// once set; matching values keep overwriting temptagvalue.
				for (int i = 0; i < configuration.getLength(); i++) {

					Node node;

					node = configuration.item(i);

					if (Node_Value[0].equals(node.getNodeName())) {
						ProcessStatusFlag_Nodeavailable = true;

						ProcessStatusFlag_TagValue = node.getTextContent();
						System.out.println("Value of ProcessStatusFlag is :" + ProcessStatusFlag_TagValue);
						// Compared ignoring case, so Completed also counts; getTextContent keeps
						// any surrounding whitespace, and that makes the match fail.
						if (!ProcessStatusFlag_TagValue.equalsIgnoreCase("COMPLETED")) {

							temptagvalue = "FAILED";
						break;

					}
					else{

						temptagvalue =  "SUCCESS";

					}

				}


				// Tested against the same node as above; a node has one name, so at most one of
				// the two branches runs per element.
				if (Node_Value[1].equals(node.getNodeName())) {
					SuccessFlag_Nodeavailable = true;

					SuccessFlag_TagValue = node.getTextContent();
					System.out.println("Value of SuccessFlag is :" + SuccessFlag_TagValue);
					if (!SuccessFlag_TagValue.equalsIgnoreCase("SUCCESS")) {

						temptagvalue =  "FAILED";

						break;
					}
					else{
						// The regex strips leading and trailing spaces and trim repeats it,
						// leaving SUCCESS FLAG in temptagvalue.
						temptagvalue =  "    SUCCESS FLAG      ";
						temptagvalue = temptagvalue.replaceAll("^\\s+|\\s+$","");
						System.out.println(temptagvalue);
						temptagvalue = temptagvalue.trim();
						System.out.println(temptagvalue);

					}

				}	

			}
			// Example: ProcessStatusFlag COMPLETED then SuccessFlag SUCCESS prints SUCCESS FLAG;
			// the same tags in reverse order print SUCCESS; a ProcessStatusFlag with any other
			// value prints FAILED.
			System.out.println(temptagvalue);

			System.out.println("End of get xml response tag value");
			return;
}

}

catch (SAXParseException sax) {

	// Malformed XML: the message goes to both the log and the report, the cause is also logged as
	// fatal, and the report status becomes FAIL.
	log.error(sax.getMessage(), sax);

	log.fatal(sax.getCause());

	webDriver.getReport().setMessage(sax.getMessage());

	webDriver.getReport().setStatus("FAIL");

}

catch (FileNotFoundException we) {

	// A missing response file is reported the same way, without the fatal log entry.
	log.error(we.getMessage(), we);

	webDriver.getReport().setMessage(we.getMessage());

	webDriver.getReport().setStatus("FAIL");

}

catch (Exception e) {

	// Any other failure, including a date ParseException or a ParserConfigurationException from
	// the factory, is reported the same way.
	log.error(e.getMessage(), e);

	webDriver.getReport().setMessage(e.getMessage());

	webDriver.getReport().setStatus("FAIL");

}
}
}
