package com.tortebex.compare.pdf;

import com.tortebex.pdf.text.WordCoordinates;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

/**
 * The Class ImageUtil.
 */
class ImageUtil {
  
  private static Logger logger = Logger.getLogger(ImageUtil.class.getName());

  private List<WordCoordinates> ignoreCoordinates = new ArrayList<>();
  
  private Color highlightColor = Color.RED;
  
  private String highlightColorString;
  

  /**
   * Returns the joined image only when some pixel was highlighted. Returns null when the images
   * are identical, when highlight is false, or when every difference lies in ignored areas. The
   * pixel loops use imgA's size, so imgB must be at least as large.
   */
  public BufferedImage compareAndHighlight(BufferedImage imgA, BufferedImage imgB, BufferedImage imgBOut, BufferedImage out,
      boolean highlight, int colorCode) throws IOException {

    int widthA = imgA.getWidth();
    int heightA = imgA.getHeight();
    int widthB = imgB.getWidth();
    int heightB = imgB.getHeight();

    int[] pixelsA = imgA.getRGB(0, 0, widthA, heightA, null, 0, widthA);
    int[] pixelsB = imgB.getRGB(0, 0, widthB, heightB, null, 0, widthB);
    boolean highlightingNeeded = false;

    // Fast path: equal pixel arrays, including equal length, mean no per-pixel scan is needed.
    if (Arrays.equals(pixelsA, pixelsB)) {
      // Images are the same
    } else {
      // When images are not same, then find the
      // pixel in ImageB where there is difference
      // and highlight that pixel with the highlight color
      if (highlight) {
        for (int y = 0; y < heightA; y++) {
          for (int x = 0; x < widthA; x++) {

            int rgbA = imgA.getRGB(x, y);
            int rgbB = imgB.getRGB(x, y);


            if (rgbA != rgbB) {
              // If coordinate to ignore, then it does not have to be highlighted.
              if (isCoordinateToIgnore(x, y)) {
                continue;
              }

              // Try to find out if the pixels in imgB are white.
              // If yes, then highlight them. Otherwise, highlight
              // every pixel that is not black.
              int changeCounterImgB = 0;
              // The 16x16 block ends at the differing pixel and stops at the page edge. Reading
              // from imgB while painting imgBOut keeps earlier highlights from affecting later checks.
              for (int l = Math.max(0, y - 15); l <= y; l++) {
                for (int j = Math.max(0, x - 15); j <= x; j++) {
                  int currRGBofB = imgB.getRGB(j, l);
                  if (currRGBofB == Color.WHITE.getRGB()) {
                    imgBOut.setRGB(j, l, highlightColor.getRGB());
                    changeCounterImgB++;
                    highlightingNeeded = true;
                  }
                }
              }
              if (changeCounterImgB == 0) {
                for (int l = Math.max(0, y - 15); l <= y; l++) {
                  for (int j = Math.max(0, x - 15); j <= x; j++) {
                    int currRGBofB = imgB.getRGB(j, l);
                    if (currRGBofB != Color.BLACK.getRGB()) {
                      imgBOut.setRGB(j, l, highlightColor.getRGB());
                      highlightingNeeded = true;
                    }
                  }
                }

              }
            }
          }
        }
        // Expected image on the left and the highlighted actual image on the right.
        out = joinBufferedImage(imgA, imgBOut);
      }
    }
    if (highlightingNeeded) {
      return out;
    }
    else
      return null;
  }

  public static BufferedImage joinBufferedImage(BufferedImage img1, BufferedImage img2) {
    // do some calculate first
    int offset = 5;
    int wid = img1.getWidth() + img2.getWidth() + offset;
    int height = Math.max(img1.getHeight(), img2.getHeight()) + offset;
    // create a new buffer and draw two image into the new image
    BufferedImage newImage = new BufferedImage(wid, height, BufferedImage.TYPE_INT_ARGB);
    Graphics2D graphics = newImage.createGraphics();
    Color oldColor = graphics.getColor();
    // fill background
    graphics.setPaint(Color.WHITE);
    // A white fill covers the gap and the area below the shorter image.
    graphics.fillRect(0, 0, wid, height);
    // draw image
    graphics.setColor(oldColor);
    graphics.drawImage(img1, null, 0, 0);
    graphics.drawImage(img2, null, img1.getWidth() + offset, 0);
    graphics.dispose();
    return newImage;
  }
  
  /**
   * Bounds are inclusive. A null or empty list ignores nothing.
   */
  public boolean isCoordinateToIgnore(int x, int y) {
    if (this.ignoreCoordinates != null && !this.ignoreCoordinates.isEmpty()) {
      Iterator<WordCoordinates> itr = ignoreCoordinates.iterator();
      while (itr.hasNext()) {
        WordCoordinates coordinates = itr.next();
        
        int minX = coordinates.getMinX();
        int minY = coordinates.getMinY();
        
        int maxX = coordinates.getMaxX();
        int maxY = coordinates.getMaxY();
        
        if (minX <= x && maxX >= x && minY <= y && maxY >= y) {
          return true;
        }
      }
    }
    
    return false;
  }

  public List<WordCoordinates> getIgnoreCoordinates() {
    return ignoreCoordinates;
  }

  public void setIgnoreCoordinates(List<WordCoordinates> ignoreCoordinates) {
    this.ignoreCoordinates = ignoreCoordinates;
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
      Field field = c.getField(this.highlightColorString.toUpperCase());
      highlightColor = (Color) field.get(null);

    } catch (Exception e) {
      logger.warning("Default Red color will be used for highlighting as color with name "
          + highlightColorString + " was not found.");
    }
  }

}
