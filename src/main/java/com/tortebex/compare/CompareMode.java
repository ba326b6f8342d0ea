/*
 * Maps each comparison mode to a keyword. findCompareMode matches the keyword ignoring case and
 * returns null when none matches.
 */
package com.tortebex.compare;

public enum CompareMode {
  FULL_TEXT_MODE("text"),PARTIAL_TEXT_MODE("conditional"),VISUAL_MODE("visual");

  private String mode;

  public String getMode(){
    return mode;
  }

  private CompareMode(String type){
    this.mode = type;
  }

  public static CompareMode findCompareMode(String type){
    for (CompareMode compareMode : CompareMode.values()) {
      if(compareMode.getMode().equalsIgnoreCase(type)){
        return compareMode;
      }
    }
    return null;
  }

}
