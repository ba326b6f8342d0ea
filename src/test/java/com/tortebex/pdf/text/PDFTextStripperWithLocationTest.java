package com.tortebex.pdf.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortebex.compare.PdfCompareTest;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Arrays;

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
}
