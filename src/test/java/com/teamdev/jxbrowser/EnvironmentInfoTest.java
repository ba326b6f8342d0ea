/*
 * Checks that EnvironmentInfo's text starts with a new line and then the OS name, the VM vendor,
 * Java version and data model separated by tabs, and the architecture, each on its own line; on
 * Linux a "null" follows.
 */
package com.teamdev.jxbrowser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class EnvironmentInfoTest {

  @Test
  void infoListsOsVmAndArchitecture() {
    String expected = "\n" + System.getProperty("os.name") + "\n" + System.getProperty("java.vm.vendor") + "\t"
        + System.getProperty("java.version") + "\t" + System.getProperty("sun.arch.data.model") + "\n"
        + System.getProperty("os.arch") + "\n" + (System.getProperty("os.name").startsWith("Linux") ? "null" : "");
    // Only the prefix of the same length is compared, so the info may carry more text after it.
    assertEquals(expected, EnvironmentInfo.getInstance().getInfo().substring(0, expected.length()));
  }
}
