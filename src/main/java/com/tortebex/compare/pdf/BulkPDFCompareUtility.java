package com.tortebex.compare.pdf;

import com.tortebex.compare.CompareUtil;
import com.tortebex.compare.ResultBean;
import com.tortebex.ms.excel.SpreadSheetUtils;
import com.tortebex.ms.excel.StandardStyles;
import com.opencsv.bean.CsvToBean;
import com.opencsv.bean.CsvToBeanBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * The Class BulkPDFCompareUtility.
 */
public class BulkPDFCompareUtility {
  
  private static Logger logger = Logger.getLogger(BulkPDFCompareUtility.class.getName());

  /**
   * Basic properties read from the properties csv file, keyed by name.
   */
  public static Map<String, PDFComparisonProperties> basicProperties =
      new HashMap<String, PDFComparisonProperties>();

  /**
   * Suffix removed from an expected file name to get the actual file name, e.g.
   * "policy_expected.pdf" gives "policy.pdf". StringUtils.replace removes every occurrence, not
   * just the last.
   */
  private static final String expectedFileSuffix = "_expected";

  @SuppressWarnings("unused")
  private static final String BLANK_STRING = "";
  private static final String errorTargetMissing = "Actual file is missing";
  private static final String UNDERSCORE = "_";

  // Filter to accept pdf files only.
  private static FilenameFilter pdfFileFilter = new FilenameFilter() {
    // Accepts only names with a dot after the first character and an exact lower-case ".pdf"
    // extension. So ".pdf" and "REPORT.PDF" are both rejected.
    public boolean accept(File dir, String name) {
      if (name.lastIndexOf('.') > 0) {
        // get last index for '.' char
        int lastIndex = name.lastIndexOf('.');

        // get extension
        String extension = name.substring(lastIndex);

        // match path name extension
        if (extension.equals(".pdf")) {
          return true;
        }
      }
      return false;
    }
  };

  /**
   * Validate.
   *
   * @param args the args
   * @return the bulk pdf comparison bean
   */
  public static BulkPDFComparisonBean validate(String[] args) {
    // total comparisons
    BulkPDFComparisonBean bulkPDFComparisonBean = new BulkPDFComparisonBean();
    // The bean is built fresh just above, so this only guarantees the load starts empty.
    bulkPDFComparisonBean.getLoad().clear();

    // Check if source and destination folder exist.
    String sourceFilePath = args[1];
    File sourceFile = new File(sourceFilePath);
    String destinationFilePath = args[2];
    File destinationFile = new File(destinationFilePath);
    String resultPath = null;
    File resultLocation = null;

    // Check if source and destination folders exist and are directories
    if (sourceFile.exists() && sourceFile.isDirectory()) {
      if (destinationFile.exists() && destinationFile.isDirectory()) {

        // If a resultPath is specified, use it when it is an existing directory.
        if (args.length > 4) {
          resultPath = args[4];
          resultLocation = new File(resultPath);
          if (!resultLocation.exists() || !resultLocation.isDirectory()) {
            // Reset result location if this location does not exist.
            resultPath = null;
          }
        }

        // File.list returns bare names, not paths, so the folder is prepended below. The order of
        // names is not guaranteed.
        String[] loadFile = sourceFile.list(pdfFileFilter);
        String actual = null;
        String actualAbsolutePath = null;
        File actualFile = null;
        String expectedAbsolutePath = null;
        PDFComparisonBean pdfComparisonBean = null;
        String outputFileName = null;
        

        for (String expected : loadFile) {
          actual = StringUtils.replace(expected, expectedFileSuffix, "");
          actualAbsolutePath = destinationFile + File.separator + actual;

          // This variable is for output file for this comparison.
          outputFileName = expected + UNDERSCORE + actual;

          actualFile = new File(actualAbsolutePath);
          if (actualFile.exists() && actualFile.isFile()) {
            expectedAbsolutePath = sourceFile + File.separator + expected;
            pdfComparisonBean = new PDFComparisonBean(expectedAbsolutePath, actualAbsolutePath);
            // Load properties from input properties csv file if apropriate.
            PDFComparisonProperties props = loadProperties(expected);
            if (props == null) {
              props = new PDFComparisonProperties();
              props.setName(expected);
            }
            pdfComparisonBean.setPdfComparisonProperties(props);
          } else {
            // A missing actual file is flagged as an error here, so compare() skips the PDF
            // comparison for this entry and counts it as not matched.
            expectedAbsolutePath = sourceFile + File.separator + expected;
            pdfComparisonBean = new PDFComparisonBean(expectedAbsolutePath, actualAbsolutePath);
            pdfComparisonBean.getResultBean().setError(true);
            pdfComparisonBean.getResultBean().setMessage(errorTargetMissing + " for: " + expected);
            PDFComparisonProperties pdfComparisonProperties = new PDFComparisonProperties();
            pdfComparisonProperties.setName(expected);
            pdfComparisonBean.setPdfComparisonProperties(pdfComparisonProperties);
          }
          if (resultPath != null) {
            pdfComparisonBean.setResultLocation(resultPath);
          }

          try {
            // Removes output left by an earlier run. A failed delete is only logged, and the entry
            // is still added.
            Files.deleteIfExists(Paths.get(pdfComparisonBean.getResultLocation(), outputFileName));
          } catch (IOException e) {
            logger.severe(outputFileName + "already exists in result location and cannot be deleted.");
          }

          bulkPDFComparisonBean.getLoad().add(pdfComparisonBean);
        }

      } else {
        logger.severe("Actual folder does not exists!!");
        return null;
      }
    } else {
      logger.severe("Expected folder does not exists!!");
      return null;
    }

    return bulkPDFComparisonBean;
  }

  /**
   * Compare.
   *
   * @param bulkBean the bulk pdf comparison bean
   * @return the int
   */
  public static int compare(BulkPDFComparisonBean bulkBean) {
    // Sum of per-entry results. Each pre-flagged entry adds COMPARISON_FAILED (-49), so two
    // missing actual files lower the total by 98.
    int result = 0;
    long filesCompared = 0;
    long filesMatched = 0;

    ResultBean resultBean = bulkBean.getResultBean();

    for (PDFComparisonBean pdfComparisonBean : bulkBean.getLoad()) {
      
      filesCompared += 1;
      
      if (!pdfComparisonBean.getResultBean().isError()) {
        result += PDFCompareUtility.compare(pdfComparisonBean);
      } else {
        result += CompareUtil.COMPARISON_FAILED;
      }
      
      // Checked after the comparison, so an entry counts as matched only if it still has no error
      // once compared. Example: 5 compared with 3 clean gives Matched 3 and NotMatched 2.
      if(!pdfComparisonBean.getResultBean().isError()) {
        filesMatched += 1;
      }
    }
    
    resultBean.getSummary().put(ResultBean.SummaryAttributes.Compared, filesCompared);
    resultBean.getSummary().put(ResultBean.SummaryAttributes.Matched, filesMatched);
    resultBean.getSummary().put(ResultBean.SummaryAttributes.NotMatched, filesCompared - filesMatched);

    return result;
  }

  /**
   * Setup bulk comparison.
   *
   * @param args the args
   * @return true, if successful
   */
  public static boolean setupBulkComparison(String[] args) {
    // Starts true, so with fewer than four arguments only the usage is printed and true is still
    // returned.
    boolean propertiesLoaded = true;

    // Check if the length of the argument is atleast four
    if (args.length < 4) {
      showUsage();
    } else {

      // Read properties of bulk comparison from file specified in args[3].
      propertiesLoaded = readComparisonProperties(args[3]);
      if (!propertiesLoaded) {
        logger.severe("Could not load basic comparison poperties. Comparison cannot continue.");
      }
    }

    return propertiesLoaded;
  }

  /**
   * Read comparison properties.
   *
   * @param comparisonProperties the comparison properties
   * @return true, if successful
   */
  private static boolean readComparisonProperties(String comparisonProperties) {

    // A blank path returns false without logging anything.
    if (StringUtils.isNotBlank(comparisonProperties)) {

      File pdfPropertiesFile = new File(comparisonProperties);

      CsvToBean<PDFComparisonProperties> csvToBean = null;

      if (pdfPropertiesFile.exists() && pdfPropertiesFile.isFile()) {
        // The csv is decoded with the platform default charset, and closed on every path.
        try (Reader reader = Files.newBufferedReader(Paths.get(comparisonProperties), Charset.defaultCharset())) {
          csvToBean = new CsvToBeanBuilder<PDFComparisonProperties>(reader).withType(PDFComparisonProperties.class)
              .withIgnoreLeadingWhiteSpace(true).build();

          Iterator<PDFComparisonProperties> pdfPropertiesIterator = csvToBean.iterator();

          while (pdfPropertiesIterator != null && pdfPropertiesIterator.hasNext()) {
            PDFComparisonProperties prop = pdfPropertiesIterator.next();
            // Rows are keyed by name. A later row with the same name replaces an earlier one, and
            // the static map keeps entries across calls.
            basicProperties.put(prop.getName(), prop);
          }
          // Returns true even when the csv holds no data rows.
          return true;
        } catch (IllegalStateException ise) {
          logger.severe(
              "PDF comparison cannot proceed. An internal error occurred while reading config csv file : " + ise.getMessage());
        } catch (IOException ioe) {
          logger.severe(
              "PDF comparison cannot proceed. An internal error occurred while opening config csv file : " + ioe.getMessage());
        } catch (Exception ex) {
          logger.severe(
              "PDF comparison cannot proceed. An internal error occurred while reading config csv file : " + ex.getMessage());
        }
      } else {
        logger.severe("PDF comparison cannot proceed. Please enter correct path for csv properties file.");
      }
    }

    return false;
  }

  /**
   * Load properties.
   *
   * @param name the name
   * @return the pdf comparison properties
   */
  private static PDFComparisonProperties loadProperties(String name) {
    if (name == null) {
      logger.severe("Properties for comparison cannot be read and comparison will use defaults!");
      return null;
    }

    // Exact-name lookup. Returns null when no row matches, and the caller then falls back to
    // defaults.
    return getBasicProperties().get(name);
  }

  public static void writeResult(BulkPDFComparisonBean bulkBean) {

    String resultPath = null;
    File file = null;
    FileOutputStream fos = null;
    
    XSSFWorkbook xssFWorkbook = new XSSFWorkbook();
    ResultBean summary = bulkBean.getResultBean();
    StringBuilder summaryMessageBuilder = new StringBuilder();

    for (PDFComparisonBean pdfComparisonBean : bulkBean.getLoad()) {
      try {
        // The result location of the first bean decides where results.xlsx is written for the
        // whole run.
        if (resultPath == null) {
          resultPath = pdfComparisonBean.getResultLocation();

          file = new File(resultPath + File.separator + "results.xlsx");
          if (file.isFile() && file.exists()) {
            file.delete();
          }
          logger.info("Results file created : " + file.getAbsolutePath());
          fos = new FileOutputStream(file);
        }
      } catch (FileNotFoundException e) {
        logger.severe("Could not create workbook: " + e.getMessage());
      }

      // Each line is "name,Pass|Fail,message". createSummarySheet splits on the first two commas and
      // reads the three fields in this order.
      if (pdfComparisonBean.getResultBean().isError()) {
        summaryMessageBuilder
            .append(pdfComparisonBean.getPdfComparisonProperties().getName()).append(",")
            .append("Fail").append(",")
            .append(pdfComparisonBean.getResultBean().getMessage()).append(System.lineSeparator());
      } else {
        summaryMessageBuilder
            .append(pdfComparisonBean.getPdfComparisonProperties().getName()).append(",")
            .append("Pass").append(",")
            .append(pdfComparisonBean.getResultBean().getMessage()).append(System.lineSeparator());
      }
    }
    
    // Replaces the summary message with these lines so createSummarySheet can rebuild the report
    // table from them.
    summary.setMessage(summaryMessageBuilder.toString());

    BulkPDFCompareUtility.createSummarySheet(fos, xssFWorkbook, summary);
  }

  /**
   * Write the result to a summary sheet.
   * 
   * @param fos         fileOutputStream.
   * @param xssFWorkbook the resultWorkBook.
   * @param summary the resultBean holding the summary to be written.
   */
  private static void createSummarySheet(FileOutputStream fos, XSSFWorkbook xssFWorkbook,
      ResultBean summary) {
    XSSFSheet resultSheet = null;
    int colCount = 0;

    // Styles are created once per workbook and reused for every cell.
    XSSFCellStyle cellStylePass = StandardStyles.createCellStylePass(xssFWorkbook);
    XSSFCellStyle cellStyleFail = StandardStyles.createCellStyleFail(xssFWorkbook);

    // Permanant styles for use
    XSSFCellStyle cellStyleBoldTextThinBorder = StandardStyles.createCellStyleThinBorder(xssFWorkbook);
    cellStyleBoldTextThinBorder = StandardStyles.createFontBold(xssFWorkbook, cellStyleBoldTextThinBorder);

    XSSFCellStyle cellStyleThinBorder = StandardStyles.createCellStyleThinBorder(xssFWorkbook);
    
    try {
      resultSheet = xssFWorkbook.createSheet("Summary");
      // Summary is moved to the first position and made active, so it opens first.
      xssFWorkbook.setSheetOrder("Summary", 0);

      // Layout: a header row, one row per summary attribute, a blank row, then a report table with
      // one row per message line.
      int row = 2;
      int column = 1;

      xssFWorkbook.setActiveSheet(0);

      String[] summaryMessageLines = StringUtils.split(summary.getMessage(), System.lineSeparator());

      SpreadSheetUtils.writeToCell(row, column, cellStyleBoldTextThinBorder, resultSheet, "Summary");
      column++;
      SpreadSheetUtils.writeToCell(row, column, cellStyleBoldTextThinBorder, resultSheet, "Count");

      row++;
      column--;

      Map<ResultBean.SummaryAttributes, Long> summaryCounts = summary.getSummary();
      for (ResultBean.SummaryAttributes summaryAttributes : summaryCounts.keySet()) {
        SpreadSheetUtils.writeToCell(row, column, cellStyleThinBorder, resultSheet,
            summaryAttributes.toString());
        column++;
        SpreadSheetUtils.writeToCell(row, column, cellStyleThinBorder, resultSheet,
            summaryCounts.get(summaryAttributes));
        column--;
        row++;
      }

      row++;

      SpreadSheetUtils.writeToCell(row, column, cellStyleBoldTextThinBorder, resultSheet, "Report Name");
      column++;
      SpreadSheetUtils.writeToCell(row, column, cellStyleBoldTextThinBorder, resultSheet, "Result");
      column++;
      SpreadSheetUtils.writeToCell(row, column, cellStyleBoldTextThinBorder, resultSheet, "Details");
      column -= 2;
      row++;
      
      int reportTitleColumn = column;

      for (String reportRow : summaryMessageLines) {
        // Empty fields are kept, and a comma in the message stays in the message.
        String[] cells = StringUtils.splitPreserveAllTokens(reportRow, ",", 3);
        // A blank name leaves the first cell empty, but the row is still used.
        if (StringUtils.isNotBlank(cells[0])) {
        	SpreadSheetUtils.writeToCell(row, column, cellStyleThinBorder, resultSheet, cells[0]);
        }
        
        // The column moves right only for Pass or Fail. Otherwise the details land directly beside
        // the name.
        if ("Fail".equals(cells[1])) {
          column++;
          SpreadSheetUtils.writeToCell(row, column, cellStyleFail, resultSheet, cells[1]);
        } else if ("Pass".equals(cells[1])) {
          column++;
          SpreadSheetUtils.writeToCell(row, column, cellStylePass, resultSheet, cells[1]);
        }
        
        if (StringUtils.isNotBlank(cells[2])) {
          column++;
          SpreadSheetUtils.writeToCell(row, column, cellStyleThinBorder, resultSheet, cells[2]);
        }
        
        row++;
        // Reset to the name column so every report row starts in the same place.
        column = reportTitleColumn;
      }

      // The width of the last written row decides how many columns are auto-sized. getLastCellNum
      // is one past the last cell index, so it works as an exclusive bound.
      Row lastRow = resultSheet.getRow(resultSheet.getLastRowNum());
      colCount = lastRow.getLastCellNum();

      for (int i = 0; i < colCount; i++) {
        resultSheet.autoSizeColumn(i);
      }

      // The workbook must be written before the stream and the workbook are closed. No stream is
      // open when the results file could not be created or no PDF was found.
      if (fos != null) {
        xssFWorkbook.write(fos);
      }

    } catch (IOException e) {
      logger.severe("Could not write workbook: " + e.getMessage());
    } finally {
      IOUtils.closeQuietly(fos);
      IOUtils.closeQuietly(xssFWorkbook);
    }

  }

  /**
   * Show usage.
   */
  public static void showUsage() {
    System.out
        .println("Usage: java -jar compare.jar pdf <expected-folder-location> <actual-folder-location> properties-csv [Optional:result-destination-path]");
  }

  /**
   * Gets the basic properties.
   *
   * @return the basic properties
   */
  public static Map<String, PDFComparisonProperties> getBasicProperties() {
    return basicProperties;
  }
}
