/*
 * Paints a highlight colour over 16x16 pixel blocks of one image, choosing which pixels to paint
 * from a reference image, and records whether anything was painted. The colour starts as red and
 * can be changed by name. Once the painted flag is set, nothing resets it.
 */
package com.tortebex.compare.pdf;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.logging.Logger;

public class Highlighter {
  private static Logger logger = Logger.getLogger(Highlighter.class.getName());


  private Color highlightColor = Color.RED;

  private String highlightColorString;

  private boolean highlightingNeeded = false;

  public Highlighter() {

  }

  /**
   * The block spans x-15..x and y-15..y, so both coordinates must be at least 15 and inside both
   * images. White reference pixels are painted first; only if the block has none is each non-black
   * pixel painted instead.
   */
  public void highlightRectangle(int x, int y, BufferedImage referenceImage,
      BufferedImage imageToHighlight) {
    int changeCounterImgB = 0;

    for (int l = y - 15; l <= y; l++) {
      for (int j = x - 15; j <= x; j++) {
        int currRGBofB = referenceImage.getRGB(j, l);
        if (currRGBofB == Color.WHITE.getRGB()) {
          imageToHighlight.setRGB(j, l, highlightColor.getRGB());
          changeCounterImgB++;
          highlightingNeeded = true;
        }
      }
    }
    if (changeCounterImgB == 0) {
      for (int l = y - 15; l <= y; l++) {
        for (int j = x - 15; j <= x; j++) {
          int currRGBofB = referenceImage.getRGB(j, l);
          if (currRGBofB != Color.BLACK.getRGB()) {
            imageToHighlight.setRGB(j, l, highlightColor.getRGB());
            highlightingNeeded = true;
          }
        }
      }
    }
  }

  public String getHighlightColorString() {
    return highlightColorString;
  }

  public void setHighlightColorString(String highlightColorString) {

    if (highlightColorString == null) {
      logger.warning("Default Red color will be used for highlighting");
      return;
    } else {
      this.highlightColorString = highlightColorString.trim();
    }

    try {

      Class<?> c = Class.forName("java.awt.Color");
      // Upper-casing lets " blue" select Color.BLUE through its public static field. An unknown
      // name keeps the previous colour, although the stored string still changes.
      Field field = c.getField(this.highlightColorString.toUpperCase());
      highlightColor = (Color) field.get(null);

    } catch (Exception e) {
      logger.warning("Default Red color will be used for highlighting as color with name "
          + highlightColorString + " was not found.");
    }
  }

  public boolean isHighlightingNeeded() {
    return highlightingNeeded;
  }
}
