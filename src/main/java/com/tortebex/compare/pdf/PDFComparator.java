/*
 * Compares one expected PDF file with one actual PDF file under the settings of a single
 * comparison bean, and writes the outcome into that bean's result. compare first normalises the
 * bean's properties (ignore words and compare mode). It then hands the mode and highlighting flag
 * to a PDFUtil and maps that utility's boolean answer to 0 for a match or COMPARISON_FAILED
 * otherwise. It therefore does not order files as a general Comparator would.
 */
package com.tortebex.compare.pdf;

import com.tortebex.compare.CompareMode;
import com.tortebex.compare.CompareUtil;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;

public class PDFComparator implements Comparator<File> {
  
  /** The logger. */
  private static Logger logger = Logger.getLogger(PDFComparator.class.getName());

  /** The pdf comparison bean. */
  private PDFComparisonBean pdfComparisonBean;

  /**
   * Instantiates a new pdf comparator.
   */
  @SuppressWarnings("unused")
  private PDFComparator() {

  };

  /**
   * Instantiates a new pdf comparator.
   *
   * @param pdfComparisonBean the pdf comparison bean
   */
  public PDFComparator(PDFComparisonBean pdfComparisonBean) {
    this();
    this.pdfComparisonBean = pdfComparisonBean;
  }

  /**
   * Compare.
   *
   * @param sourceFile the source file
   * @param destinationFile the destination file
   * @return the int
   */
  public int compare(File sourceFile, File destinationFile) {
    // COMPARISON_FAILED is also returned when an IOException occurs, and the file pair then fails.
    int result = CompareUtil.COMPARISON_FAILED;
    boolean utilResult = false;

    PDFUtil util = new PDFUtil(pdfComparisonBean);
    // This must run before the next line reads getCompareModeEnum, because this step converts the
    // compare-mode text into the enum stored on the properties.
    configureComparisonProperties(pdfComparisonBean);

    util.setCompareMode(pdfComparisonBean.getPdfComparisonProperties().getCompareModeEnum());
    util.highlightPdfDifference(pdfComparisonBean.getPdfComparisonProperties().isHighlightDifferences());

    try {
      // PDFUtil receives absolute paths. On both the mismatch path and the exception path the bean
      // is flagged as an error; only the message differs.
      utilResult = util.compare(sourceFile.getAbsolutePath(), destinationFile.getAbsolutePath());

      if (utilResult) {
        result = 0;
        pdfComparisonBean.getResultBean().setError(false);
        pdfComparisonBean.getResultBean().setMessage("Exact Match");
      } else {
        pdfComparisonBean.getResultBean().setError(true);
        pdfComparisonBean.getResultBean().setMessage("Does Not Match");
      }
    } catch (IOException ioe) {
      logger.severe("There was an error comparing file: " + sourceFile.getName() + " Error: "
          + System.lineSeparator() + ioe.getMessage());
      pdfComparisonBean.getResultBean().setError(true);
      pdfComparisonBean.getResultBean().setMessage("There was an error reading the expected or actual file");
    }

    return result;
  }

  /**
   * Gets the pdf comparison bean.
   *
   * @return the pdf comparison bean
   */
  public PDFComparisonBean getPdfComparisonBean() {
    return pdfComparisonBean;
  }

  /**
   * Splits the ignore words on semicolons: "Date;Page 1" gives [Date, Page 1]. ";;" gives an empty
   * array because String.split drops trailing empty strings, so the length check keeps any earlier
   * list. The list stored is fixed-size and backed by the split array.
   */
  private void configureComparisonProperties(PDFComparisonBean pdfComparisonBean) {
    String ignoreColumnString = pdfComparisonBean.getPdfComparisonProperties().getIgnoreWords();

    if (StringUtils.isNotBlank(ignoreColumnString)) {
      String[] ignoreWords = ignoreColumnString.split(";");
      List<String> ignoreWordList = null;

      if (ignoreWords != null && ignoreWords.length > 0) {
        ignoreWordList = Arrays.asList(ignoreWords);
        pdfComparisonBean.getPdfComparisonProperties().setIgnoreWordList(ignoreWordList);
      }
    }
    
    // The mode is looked up even when the ignore words are blank, so every call refreshes the enum
    // from the current mode text.
    String mode = pdfComparisonBean.getPdfComparisonProperties().getCompareMode();
    pdfComparisonBean.getPdfComparisonProperties().setCompareModeEnum(CompareMode.findCompareMode(mode));
  }

}
