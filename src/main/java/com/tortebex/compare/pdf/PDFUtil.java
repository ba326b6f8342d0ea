/*
 * Compares two PDF files and reports whether they match, either by each page's extracted text or
 * by rendering each page at 300 dpi and comparing the images. compare loads both documents and
 * records their page counts on the bean's result when it is a PDFResultBean. It returns false on a
 * page-count mismatch, otherwise takes the text or the visual path according to compareMode. The
 * mode and the highlight flag are set through their setters before compare; left unset, the
 * comparison is visual and no difference file is written. Partial text mode removes the configured
 * ignore words, while the visual path hands their located boxes to ImageUtil and, with
 * highlighting on, saves the differing pages into one PDF.
 */
package com.tortebex.compare.pdf;

import com.tortebex.compare.CompareMode;
import com.tortebex.pdf.PaperSize;
import com.tortebex.pdf.text.PDFTextStripperWithLocation;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;

/**
 * Compares two PDF files page by page, by text or by their rendered images, as the comparison
 * bean's properties say.
 */
public class PDFUtil {

  private static Logger logger = Logger.getLogger(PDFUtil.class.getName());

  /** Pages are rendered at 300 dpi, the scale of PDFTextStripperWithLocation's boxes. */
  private static final float DPI = 300F;

  /**
   * Supplies the ignore words, highlight color, paper size, result location and the result bean
   * that receives the page counts.
   */
  private final PDFComparisonBean pdfComparisonBean;
  /**
   * Null, the default, selects the visual comparison.
   */
  private CompareMode compareMode;
  /**
   * Off by default; set through highlightPdfDifference.
   */
  private boolean highlightDifference;

  public PDFUtil(PDFComparisonBean pdfComparisonBean) {
    this.pdfComparisonBean = pdfComparisonBean;
  }

  public void setCompareMode(CompareMode compareMode) {
    this.compareMode = compareMode;
  }

  public void highlightPdfDifference(boolean highlightDifference) {
    this.highlightDifference = highlightDifference;
  }

  /**
   * Returns true when both files have the same number of pages and every page pair matches. A null
   * mode compares visually.
   */
  public boolean compare(String expectedPath, String actualPath) throws IOException {
    // try-with-resources closes both documents whether compare returns or throws; an absent or
    // unreadable file ends the call with the IOException from load.
    try (PDDocument expected = PDDocument.load(new File(expectedPath));
        PDDocument actual = PDDocument.load(new File(actualPath))) {
      int pageCount = expected.getNumberOfPages();
      // The counts are recorded before they are compared, so a page-count mismatch still shows in
      // the result.
      if (pdfComparisonBean.getResultBean() instanceof PDFResultBean) {
        PDFResultBean pdfResultBean = (PDFResultBean) pdfComparisonBean.getResultBean();
        pdfResultBean.setExpectedFilePageCount(pageCount);
        pdfResultBean.setActualFilePageCount(actual.getNumberOfPages());
      }
      if (pageCount != actual.getNumberOfPages()) {
        logger.info("Page counts differ: " + pageCount + " and " + actual.getNumberOfPages());
        return false;
      }
      // Any other mode, null included, falls through to the visual comparison.
      if (compareMode == CompareMode.FULL_TEXT_MODE || compareMode == CompareMode.PARTIAL_TEXT_MODE) {
        return compareText(expected, actual, pageCount);
      }
      return compareVisually(expected, actual, expectedPath, actualPath, pageCount);
    }
  }

  private boolean compareText(PDDocument expected, PDDocument actual, int pageCount) throws IOException {
    boolean match = true;
    // PDFTextStripper pages are 1-based; every page is checked even after a mismatch so that each
    // differing page gets logged.
    for (int page = 1; page <= pageCount; page++) {
      if (!pageText(expected, page).equals(pageText(actual, page))) {
        logger.info("Text differs on page " + page);
        match = false;
      }
    }
    return match;
  }

  private String pageText(PDDocument document, int page) throws IOException {
    PDFTextStripper stripper = new PDFTextStripper();
    stripper.setStartPage(page);
    stripper.setEndPage(page);
    String text = stripper.getText(document);
    List<String> ignoreWordList = pdfComparisonBean.getPdfComparisonProperties().getIgnoreWordList();
    // Only partial mode strips ignore words, and it applies the same removal to both documents'
    // text before equals; full-text mode compares the raw text.
    if (compareMode == CompareMode.PARTIAL_TEXT_MODE && ignoreWordList != null) {
      for (String word : ignoreWordList) {
        if (StringUtils.isNotBlank(word)) {
          // Removes every occurrence of the trimmed word, e.g. " Total " removes each "Total";
          // blank entries such as "  " are skipped.
          text = StringUtils.remove(text, word.trim());
        }
      }
    }
    return text;
  }

  private boolean compareVisually(PDDocument expected, PDDocument actual, String expectedPath, String actualPath,
      int pageCount) throws IOException {
    PDFComparisonProperties properties = pdfComparisonBean.getPdfComparisonProperties();
    PDFRenderer expectedRenderer = new PDFRenderer(expected);
    PDFRenderer actualRenderer = new PDFRenderer(actual);
    List<BufferedImage> differences = new ArrayList<>();
    boolean match = true;
    // Renderer pages are 0-based, so the logs and the locator use page + 1.
    for (int page = 0; page < pageCount; page++) {
      BufferedImage imgA = expectedRenderer.renderImageWithDPI(page, DPI, ImageType.RGB);
      BufferedImage imgB = actualRenderer.renderImageWithDPI(page, DPI, ImageType.RGB);
      // Pages rendered at different pixel sizes count as a mismatch and are skipped, since their
      // pixels cannot be compared one to one.
      if (imgA.getWidth() != imgB.getWidth() || imgA.getHeight() != imgB.getHeight()) {
        logger.info("Page " + (page + 1) + " is rendered at different sizes");
        match = false;
        continue;
      }
      // The ignore words are looked up on this page of both files.
      PDFTextStripperWithLocation locator = new PDFTextStripperWithLocation(properties.getIgnoreWordList());
      // Boxes from both files are gathered in one locator, so a word found on either page
      // contributes a box.
      locator.populateIgnoreCoodinates(expectedPath, page + 1);
      locator.populateIgnoreCoodinates(actualPath, page + 1);
      ImageUtil imageUtil = new ImageUtil();
      imageUtil.setIgnoreCoordinates(locator.getIgnoreCoordinates());
      imageUtil.setHighlightColorString(properties.getHighlightColor());
      // imgBOut gets its own copy of imgB's raster, giving compareAndHighlight an image to mark
      // without touching imgB.
      BufferedImage imgBOut = new BufferedImage(imgB.getWidth(), imgB.getHeight(), imgB.getType());
      imgBOut.setData(imgB.getData());
      BufferedImage joined = imageUtil.compareAndHighlight(imgA, imgB, imgBOut, null, true, 0);
      // A non-null image from compareAndHighlight is taken as a difference and kept for the result
      // file.
      if (joined != null) {
        logger.info("Page " + (page + 1) + " differs");
        match = false;
        differences.add(joined);
      }
    }
    // The result file is written only with highlighting on and at least one differing page; pages
    // skipped for size add nothing to it.
    if (highlightDifference && !differences.isEmpty()) {
      writeDifferences(differences, expectedPath, actualPath, properties.getResultPaperSize());
    }
    return match;
  }

  /**
   * Writes one page a differing page pair to <result location>/<expected name>_<actual name>.
   */
  private void writeDifferences(List<BufferedImage> differences, String expectedPath, String actualPath,
      String paperSize) throws IOException {
    // A2 only when the trimmed setting equals A2's name ignoring case; anything else, null
    // included, gives A4.
    PDRectangle paper = PaperSize.A2.getPaperSize().equalsIgnoreCase(StringUtils.trim(paperSize)) ? PDRectangle.A2
        : PDRectangle.A4;
    // For example, a.pdf and b.pdf give a.pdf_b.pdf; no extension is added.
    String outputFileName = new File(expectedPath).getName() + "_" + new File(actualPath).getName();
    try (PDDocument result = new PDDocument()) {
      for (BufferedImage image : differences) {
        PDPage page = new PDPage(paper);
        result.addPage(page);
        PDImageXObject pdImage = LosslessFactory.createFromImage(result, image);
        // One scale for both axes fits the image inside the page and keeps its aspect ratio: a
        // 3000 × 2000 px image on A4 (about 595 × 842 pt) takes min(0.198, 0.421) = 0.198 and is
        // drawn at about 595 × 397 pt.
        float scale = Math.min(paper.getWidth() / image.getWidth(), paper.getHeight() / image.getHeight());
        float width = image.getWidth() * scale;
        float height = image.getHeight() * scale;
        try (PDPageContentStream content = new PDPageContentStream(result, page)) {
          // PDF y runs upward from the bottom, so y = page height − height puts the image in the
          // top-left corner; in the example y ≈ 445.
          content.drawImage(pdImage, 0, paper.getHeight() - height, width, height);
        }
      }
      // Saved once all pages are added; the try block then closes the document.
      result.save(Paths.get(pdfComparisonBean.getResultLocation(), outputFileName).toFile());
    }
  }
}
