package com.tortebex.itaf.webservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.tortebex.itaf.main.ITAFWebDriver;

import org.junit.jupiter.api.Test;

class WebServiceRunTest {

  @Test
  void unreadableResponseLeavesFailOnTheReport() {
    WebServiceTest.main(new String[0]);
    assertEquals("2011-06-30", WebServiceTest.xmlbusinessdate);
    assertEquals("FAIL", ITAFWebDriver.getInstance().getReport().getStatus());
    assertNotNull(ITAFWebDriver.getInstance().getReport().getMessage());
  }
}
