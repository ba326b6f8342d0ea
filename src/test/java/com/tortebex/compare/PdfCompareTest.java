/*
 * Runs the PDF comparison through Main's "pdf" command, on folders exp and act whose files pair up
 * as NAME_expected.pdf and NAME.pdf, plus a properties CSV and a results folder. The test PDFs are
 * drawn with PDFBox, and the results workbook is read back as tab-separated text. Properties rows,
 * keyed by expected file name, set the compare mode and the words to ignore. They also set whether
 * differences are highlighted, in which colour, and the paper size of the highlighted output.
 * Other tests call CompareUtil.compareFiles and PDFCompareUtility.compare directly.
 */
package com.tortebex.compare;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortebex.compare.pdf.PDFCompareUtility;
import com.tortebex.compare.pdf.PDFComparisonBean;
import com.tortebex.compare.pdf.PDFComparisonProperties;
import com.tortebex.compare.pdf.PDFResultBean;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xssf.extractor.XSSFExcelExtractor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class PdfCompareTest {

  @TempDir
  Path dir;

  /** Writes a PDF with one page for each text, the text near the top left. */
  public static Path pdf(Path file, String... pages) throws IOException {
    Files.createDirectories(file.getParent());
    try (PDDocument document = new PDDocument()) {
      for (String text : pages) {
        PDPage page = new PDPage();
        document.addPage(page);
        try (PDPageContentStream content = new PDPageContentStream(document, page)) {
          content.beginText();
          content.setFont(PDType1Font.HELVETICA, 14);
          // Text starts 100 points from the left and 700 from the bottom of the default page size,
          // which puts it near the top left.
          content.newLineAtOffset(100, 700);
          content.showText(text);
          content.endText();
        }
      }
      document.save(file.toFile());
    }
    return file;
  }

  /** Runs the pdf command on the folders exp and act with the given properties rows; returns what it printed. */
  private String compareFolders(String propertyRows) throws IOException {
    Files.createDirectories(dir.resolve("res"));
    // An empty propertyRows leaves only the header line, so every pair is compared with default
    // settings.
    Files.writeString(dir.resolve("props.csv"), "Name,CompareMode,IgnoreWords,HighlightDifferences,HighlightColor,ResultPaperSize\n"
        + propertyRows);
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buffer));
    try {
      Main.main(new String[] {"pdf", dir.resolve("exp").toString(), dir.resolve("act").toString(),
          dir.resolve("props.csv").toString(), dir.resolve("res").toString()});
    } finally {
      System.setOut(out);
    }
    return buffer.toString().trim();
  }

  private String summary() throws IOException {
    try (XSSFWorkbook workbook = new XSSFWorkbook(new FileInputStream(dir.resolve("res/results.xlsx").toFile()))) {
      return new XSSFExcelExtractor(workbook).getText();
    }
  }

  @Test
  void pdfFoldersWriteResultsAndHighlightedDifference() throws IOException {
    pdf(dir.resolve("exp/same_expected.pdf"), "Invoice total 100");
    pdf(dir.resolve("act/same.pdf"), "Invoice total 100");
    pdf(dir.resolve("exp/date_expected.pdf"), "Printed 2020-01-01 total 100");
    pdf(dir.resolve("act/date.pdf"), "Printed 2021-02-02 total 100");
    pdf(dir.resolve("exp/diff_expected.pdf"), "Invoice total 100");
    pdf(dir.resolve("act/diff.pdf"), "Invoice total 900");
    // date lists both of its dates as ignore words and so passes, while diff asks for red
    // highlighting on A2 paper; the run prints false because diff fails.
    assertEquals("false", compareFolders("date_expected.pdf,visual,2020-01-01;2021-02-02,true,BLUE,\n"
        + "diff_expected.pdf,visual,,true,RED,A2\n"));
    String text = summary();
    assertTrue(text.contains("same_expected.pdf\tPass\tExact Match"), text);
    assertTrue(text.contains("date_expected.pdf\tPass\tExact Match"), text);
    assertTrue(text.contains("diff_expected.pdf\tFail\tDoes Not Match"), text);
    // The highlighted copy is named from the expected name, "_" and the actual name; it has one
    // page at A2 width, and the passing date pair gets no such file.
    try (PDDocument highlighted = PDDocument.load(dir.resolve("res/diff_expected.pdf_diff.pdf").toFile())) {
      assertEquals(1, highlighted.getNumberOfPages());
      assertEquals(PDRectangle.A2.getWidth(), highlighted.getPage(0).getMediaBox().getWidth(), 0.01);
    }
    assertFalse(Files.exists(dir.resolve("res/date_expected.pdf_date.pdf")));
  }

  @Test
  void differenceInThePageCornerIsHighlighted() throws IOException {
    pdf(dir.resolve("exp/corner_expected.pdf"), "Invoice total 100");
    Path actual = pdf(dir.resolve("act/corner.pdf"), "Invoice total 100");
    try (PDDocument document = PDDocument.load(Files.readAllBytes(actual))) {
      PDPage page = document.getPage(0);
      // Append mode keeps the existing text and adds a 2 by 2 grey square in the top left corner,
      // the only difference between the two files.
      try (PDPageContentStream content = new PDPageContentStream(document, page, PDPageContentStream.AppendMode.APPEND, false)) {
        content.setNonStrokingColor(0.5f, 0.5f, 0.5f);
        content.addRect(0, page.getMediaBox().getHeight() - 2, 2, 2);
        content.fill();
      }
      document.save(actual.toFile());
    }
    assertEquals("false", compareFolders(""));
    assertTrue(summary().contains("corner_expected.pdf\tFail\tDoes Not Match"));
    assertTrue(Files.exists(dir.resolve("res/corner_expected.pdf_corner.pdf")));
  }

  @Test
  void unreadableActualFileFails() throws IOException {
    pdf(dir.resolve("exp/text_expected.pdf"), "Invoice total 100");
    // Plain text under a .pdf name cannot be loaded, so the pair fails with the read error
    // message.
    Files.writeString(Files.createDirectories(dir.resolve("act")).resolve("text.pdf"), "not a pdf");
    assertEquals("false", compareFolders(""));
    assertTrue(summary().contains("text_expected.pdf\tFail\tThere was an error reading"));
  }

  @Test
  void folderWithoutPdfsEndsWithoutAWorkbook() throws IOException {
    Files.createDirectories(dir.resolve("exp"));
    Files.createDirectories(dir.resolve("act"));
    // With no pairs nothing fails, so true is printed and no workbook is written.
    assertEquals("true", compareFolders(""));
    assertFalse(Files.exists(dir.resolve("res/results.xlsx")));
  }

  @Test
  void compareFilesReportsPageCountMismatch() throws IOException {
    Path expected = pdf(dir.resolve("a.pdf"), "one", "two");
    Path actual = pdf(dir.resolve("b.pdf"), "one");
    // compareFiles takes Main's argument layout plus a sixth entry of ignore words; a page count
    // of 2 against 1 is reported as a mismatch together with both counts.
    PDFResultBean result = CompareUtil.compareFiles(new String[] {"pdf", expected.toString(), actual.toString(), "props.csv",
        dir.toString(), "one;two"});
    assertTrue(result.isError());
    assertEquals("Does Not Match", result.getMessage());
    assertEquals(2, result.getExpectedFilePageCount());
    assertEquals(1, result.getActualFilePageCount());
  }

  private boolean matches(String mode, String ignoreWords, boolean highlight) {
    PDFComparisonBean bean = new PDFComparisonBean(dir.resolve("exp.pdf").toString(), dir.resolve("act.pdf").toString(),
        dir.toString());
    PDFComparisonProperties properties = new PDFComparisonProperties();
    properties.setCompareMode(mode);
    properties.setIgnoreWords(ignoreWords);
    properties.setHighlightDifferences(highlight);
    bean.setPdfComparisonProperties(properties);
    // compare returns 0 when the files match.
    return PDFCompareUtility.compare(bean) == 0;
  }

  @Test
  void ignoreWordsHideDifferencesInConditionalModeAndUnhighlightedPagesStillDiffer() throws IOException {
    pdf(dir.resolve("exp.pdf"), "Printed 2020-01-01 total 100");
    pdf(dir.resolve("act.pdf"), "Printed 2021-02-02 total 100");
    // Text mode still reports the dates as different while conditional mode hides them; visual
    // mode with highlighting off still finds the date difference although "Printed" is ignored,
    // and writes no highlighted file.
    assertFalse(matches("text", "2020-01-01;2021-02-02", true));
    assertTrue(matches("conditional", "2020-01-01;2021-02-02", true));
    assertFalse(matches("visual", "Printed", false));
    assertFalse(Files.exists(dir.resolve("exp.pdf_act.pdf")));
  }
}
