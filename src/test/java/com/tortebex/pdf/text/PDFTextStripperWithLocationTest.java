package com.tortebex.pdf.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortebex.compare.PdfCompareTest;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.text.TextPosition;
import org.apache.pdfbox.util.Matrix;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PDFTextStripperWithLocationTest {

  @TempDir
  Path dir;

  @Test
  void boxOfAWordLiesWhereItWasDrawnOnItsOwnPage() throws IOException {
    // The helper draws 14pt text with its baseline at (100, 700) of a letter page: at 300 dpi, x 416
    // and y (792 - 700) * 300 / 72 = 383 from the top.
    Path pdf = PdfCompareTest.pdf(dir.resolve("words.pdf"), "Total due", "Page two Total");
    PDFTextStripperWithLocation stripper = new PDFTextStripperWithLocation(Arrays.asList("Total"));
    stripper.populateIgnoreCoodinates(pdf.toString(), 1);
    assertEquals(1, stripper.getIgnoreCoordinates().size());
    WordCoordinates box = stripper.getIgnoreCoordinates().get(0);
    assertEquals(416, box.getMinX());
    assertTrue(box.getMaxX() > 416 && box.getMaxX() < 416 + 200, box.toString());
    assertTrue(box.getMinY() < 383 && box.getMaxY() > 383 && box.getMaxY() - box.getMinY() < 80, box.toString());
  }

  @Test
  void aLigatureGlyphOfTwoCharactersDoesNotShiftTheWord() throws IOException {
    // "fine Total" drawn as nine glyphs 10pt apart from x 10, the first a ligature that stands for "fi"
    List<TextPosition> glyphs = new ArrayList<>();
    for (String unicode : new String[] {"fi", "n", "e", " ", "T", "o", "t", "a", "l"}) {
      glyphs.add(new TextPosition(0, 612, 792, Matrix.getTranslateInstance(10 + 10 * glyphs.size(), 100), 0, 0, 10, 8, 3,
          unicode, new int[] {unicode.charAt(0)}, PDType1Font.HELVETICA, 14, 14));
    }
    PDFTextStripperWithLocation stripper = new PDFTextStripperWithLocation(Arrays.asList("fine", "Total"));
    stripper.writeString("fine Total", glyphs);
    assertEquals(41, stripper.getIgnoreCoordinates().get(0).getMinX()); // x 10 at 300 dpi
    assertEquals(208, stripper.getIgnoreCoordinates().get(1).getMinX()); // x 50
  }
}
