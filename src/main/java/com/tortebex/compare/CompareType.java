/*
 * Lists the comparable file kinds, each with its type name and file extension; contains tells
 * whether a name matches any kind, so "PDF" and "pdf" pass while null fails.
 */
package com.tortebex.compare;

public enum CompareType {
  CSV("csv", ".csv"), PDF("pdf", ".pdf");

  private String type;
  private String extension;

  private CompareType(String type, String extension) {
    this.type = type;
    this.extension = extension;
  }

  public String getType() {
    return type;
  }

  public String getExtension() {
    return extension;
  }

  /**
   * Matching ignores case, as compareDirectories does.
   */
  public static boolean contains(String type) {
    for (CompareType compareType : CompareType.values()) {
      if (compareType.getType().equalsIgnoreCase(type)) {
        return true;
      }
    }
    return false;
  }
}
