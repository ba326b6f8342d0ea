/*
 * Serves the protocol-d path from the static response field through a custom URL handler, so
 * WebServiceTest.main reads chosen text in place of a file. Each test goes through check, which
 * sets that text, clears the shared report, runs main and asserts the business date. The tests
 * then check the flag main extracts, or that the report holds FAIL with a message.
 */
package com.tortebex.itaf.webservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.tortebex.itaf.main.ITAFWebDriver;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WebServiceRunTest {

  /** What the code's path D:\WebServiceTest\Response.xml (a URL of protocol d) serves; null: no such file. */
  private static String response;

  @BeforeAll
  static void serveProtocolD() {
    // A JVM accepts this factory only once, so it is installed in a static @BeforeAll; returning
    // null for other protocols keeps the JDK's own handlers.
    URL.setURLStreamHandlerFactory(protocol -> !"d".equals(protocol) ? null : new URLStreamHandler() {
      @Override
      protected URLConnection openConnection(URL url) {
        return new URLConnection(url) {
          @Override
          public void connect() {
          }

          @Override
          public InputStream getInputStream() throws FileNotFoundException {
            // A null response acts as a missing file, so the null case below fails like an absent
            // Response.xml.
            if (response == null) {
              throw new FileNotFoundException(url.toString());
            }
            return new ByteArrayInputStream(response.getBytes(StandardCharsets.UTF_8));
          }
        };
      }
    });
  }

  private static ITAFWebDriver.Report check(String text) {
    response = text;
    ITAFWebDriver.Report report = ITAFWebDriver.getInstance().getReport();
    // The report comes from a shared singleton, so status and message are cleared first; otherwise
    // a FAIL left by an earlier run would satisfy the assertions.
    report.setStatus(null);
    report.setMessage(null);
    WebServiceTest.main(new String[0]);
    // This is asserted for every input, including the malformed and missing responses.
    assertEquals("2011-06-30", WebServiceTest.xmlbusinessdate);
    return report;
  }

  @Test
  void successResponseGivesTheTrimmedFlag() {
    check("<r><ProcessStatusFlag>COMPLETED</ProcessStatusFlag><SuccessFlag>SUCCESS</SuccessFlag></r>");
    assertEquals("SUCCESS FLAG", WebServiceTest.temptagvalue);
  }

  @Test
  void malformedOrMissingResponseLeavesFailOnTheReport() {
    // The first text leaves SuccessFlag unclosed.
    for (String text : new String[] {"<r><SuccessFlag>SUCCESS</r>", null}) {
      ITAFWebDriver.Report report = check(text);
      assertEquals("FAIL", report.getStatus());
      assertNotNull(report.getMessage());
    }
  }
}
