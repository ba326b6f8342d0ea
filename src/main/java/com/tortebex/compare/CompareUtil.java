/*
 * Entry logic for file comparison. It validates command-line style arguments, then hands directory
 * comparisons to the bulk CSV or PDF utilities based on the first argument, or single-file PDF
 * comparison to PDFCompareUtility. Each bulk path runs setup, then validate, compare and
 * writeResult in that order, and reports success only when compare returns 0. Default comparison
 * settings come lazily from a config.properties file next to the code's location. The file is read
 * at most once per run, and the parsed CSV or PDF defaults are kept in static fields.
 */
package com.tortebex.compare;

import com.tortebex.compare.csv.BulkCSVCompaisonBean;
import com.tortebex.compare.csv.BulkCSVCompareUtility;
import com.tortebex.compare.csv.CSVComparisonProperties;
import com.tortebex.compare.pdf.BulkPDFCompareUtility;
import com.tortebex.compare.pdf.BulkPDFComparisonBean;
import com.tortebex.compare.pdf.PDFCompareUtility;
import com.tortebex.compare.pdf.PDFComparisonBean;
import com.tortebex.compare.pdf.PDFComparisonProperties;
import com.tortebex.compare.pdf.PDFResultBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;

public class CompareUtil {

  public static final String expectedFileSuffix = "_expected";
  public static final String BLANK_STRING = "";
  public static final String errorTargetMissing = "Actual file is missing";
  public static final String outputFileName = "results.xlsx";
  public static final String COMMA = ",";
  public static final String SEMICOLON = ";";
  public static final String PASS = "Pass";
  public static final String FAIL = "Fail";
  public static final String SUMMARY = "Summary";
  public static final String COUNT = "Count";
  public static final String REPORT_NAME_TITLE = "Report Name";
  public static final String RESULT_TITLE = "Result";
  public static final String DETAILS_TITLE = "Details";
  public static final String DETAILS_FILES_MATCH = "Exact Match";
  public static final String DETAILS_FILES_NOTMATCHED = "Does Not Match";
  public static final String DATA_MISMATCH_LABEL = "Data Mismatch : ";
  public static final String EXPECTED_FILE_ROW = "Expected file Row No: ";
  public static final String ACTUAL_FILE_ROW = "Actual file Row No: ";

  /**
   * Starting result for the bulk paths, so that a failed setup or validation is reported as
   * failure.
   */
  public static final int COMPARISON_FAILED = -49;

  private static Properties configProperties = null;
  private static final String CONFIG_FILE_NAME = "config.properties";

  private static Logger logger = Logger.getLogger(CompareUtil.class.getName());

  private static CSVComparisonProperties defaultCSVComparisonProperties = null;
  private static PDFComparisonProperties defaultPDFComparisonProperties = null;
  private static ComparisonBean defaultComparisonBean = null;

  /**
   * Returns false when validation fails or when the first argument is neither the CSV nor the PDF
   * type.
   */
  public static boolean compareDirectories(final String[] args) {
    boolean isSuccess = false;
    if (validatInputs(args)) {
      if (CompareType.CSV.getType().equalsIgnoreCase(args[0])) {
        isSuccess = startCSVComparison(args);
      } else if (CompareType.PDF.getType().equalsIgnoreCase(args[0])) {
        isSuccess = startPDFComparison(args);
      }
    }
    return isSuccess;
  }

  /**
   * Returns null when the arguments fail validation, and a bean flagged with an error when the
   * single-file checks reject them.
   */
  public static PDFResultBean compareFiles(final String[] args) {
    PDFResultBean pdfResultBean = null;
    logger.info("compareFiles begins : " + System.currentTimeMillis());
    if (validatInputs(args)) {
      PDFComparisonBean pdfComparisonBean = PDFCompareUtility.validateForIndividuaFileComparison(args);
      if (pdfComparisonBean != null) {
        PDFCompareUtility.compare(pdfComparisonBean);
        pdfResultBean = (PDFResultBean) pdfComparisonBean.getResultBean();
      } else {
        pdfResultBean = new PDFResultBean();
        pdfResultBean.setError(true);
      }
    }
    logger.info("compareFiles ends : " + System.currentTimeMillis());
    return pdfResultBean;
  }

  /**
   * Requires at least three arguments, with a known CompareType first; each rejection prints the
   * usage text.
   */
  public static boolean validatInputs(final String[] args) {
    if (args == null) {
      showUsage();
      return false;
    } else if (args.length < 3) {
      showUsage();
      return false;
    }
    // First argument must be the file type
    if (!CompareType.contains(args[0])) {
      showUsage();
      return false;
    }
    return true;
  }

  private static boolean startCSVComparison(final String[] args) {
    int result = COMPARISON_FAILED;

    // Validation, comparison and writing run only after setup succeeds; otherwise result keeps
    // COMPARISON_FAILED.
    if (BulkCSVCompareUtility.setup(args)) {
      BulkCSVCompaisonBean bulkBean = BulkCSVCompareUtility.validate(args);
      if (bulkBean != null) {
        result = BulkCSVCompareUtility.compare(bulkBean);
        // write summary file
        BulkCSVCompareUtility.writeResult(bulkBean);
      }
    } else {
      System.out.println("Setup activity for CSV comparison failed. Please contact system administrator!");
    }

    // Only a compare result of exactly 0 counts as success, so both COMPARISON_FAILED and any
    // other code give false.
    if (result == 0) {
      return true;
    } else {
      return false;
    }

  }

  /*
   * Return true if all files are matched.
   */
  private static boolean startPDFComparison(final String[] args) {
    int result = COMPARISON_FAILED;
    if (BulkPDFCompareUtility.setupBulkComparison(args)) {
      BulkPDFComparisonBean bulkBean = BulkPDFCompareUtility.validate(args);
      if (bulkBean != null) {
        result = BulkPDFCompareUtility.compare(bulkBean);
        BulkPDFCompareUtility.writeResult(bulkBean);
      }
    } else {
      System.out.println("Setup activity for PDF comparison failed. Please contact administrator!");
    }

    if (result == 0) {
      return true;
    } else {
      return false;
    }
  }

  private static void loadConfigProperties() {
    InputStream in = null;
    File configFile = null;
    // Creating the object before the read means configProperties is non-null even when the file is
    // absent or unreadable, which is what stops loadDefaultProperties from trying again.
    if (configProperties == null) {
      configProperties = new Properties();
    }
    try {
      // The code source location is the jar or class directory, and the config file is looked up
      // in its parent directory.
      File jarFileDirectory = new File(CompareUtil.class.getProtectionDomain().getCodeSource().getLocation().toURI());
      configFile = new File(jarFileDirectory.getParentFile(), CONFIG_FILE_NAME);
      if (configFile.exists() && configFile.isFile()) {
        logger.info("Config File Location : " + configFile.getAbsolutePath());
        in = new FileInputStream(configFile);
        configProperties.load(in);
      } else {
        logger.warning("config properties are not used. No default properties loaded!!");
      }
    } catch (FileNotFoundException e) {
      logger.warning("config properties file is not found. No default properties loaded!!");
    } catch (IOException e) {
      logger.severe(
          "An internal error occurred while loading properties file from : " + configFile.getAbsolutePath() + ". Please contact administrator!");
    } catch (URISyntaxException e) {
      logger.warning("config properties can not be read. No default properties loaded!!");
    } finally {
      try {
        if (in != null)
          in.close();
      } catch (IOException ioe) {
        logger.warning(ioe.getMessage());
      }
    }
  }

  private static void populateDefaultProperties() {
    // With no entries loaded, nothing is built and both default getters return null.
    if (configProperties != null && !configProperties.isEmpty()) {
      String compareType = configProperties.getProperty("compare.file.type");
      if (StringUtils.isNotBlank(compareType)) {
        String expectedLocation = configProperties.getProperty("compare.expected.location");
        String actualLocation = configProperties.getProperty("compare.actual.location");
        String comparisonFilePropertiesLocation = configProperties.getProperty("comparison.properties.csv");
        String resultLocation = configProperties.getProperty("compare.result.location");

        defaultComparisonBean = new ComparisonBean(expectedLocation, actualLocation, resultLocation);
        // Only the branch for the configured type runs, so the other type's defaults stay null.
        if (CompareType.CSV.getType().equals(compareType.toLowerCase())) {
          String headerRowString = configProperties.getProperty("csv.headerRowNumber");
          String dataRowString = configProperties.getProperty("csv.dataRowNumber");
          String ignoreOtherRowsString = configProperties.getProperty("csv.ignoreOtherRows");
          // Integer.parseInt throws NumberFormatException when either row property is missing or
          // not numeric. Boolean.valueOf gives false for anything other than "true" in any case,
          // including a missing value.
          defaultCSVComparisonProperties =
              new CSVComparisonProperties(Integer.parseInt(headerRowString), Integer.parseInt(dataRowString), Boolean.valueOf(ignoreOtherRowsString)
                  .booleanValue());
        } else if (CompareType.PDF.getType().equals(compareType.toLowerCase())) {
          String highlightDifferenceString = configProperties.getProperty("pdf.highlightDifferences");
          String highlightColor = configProperties.getProperty("pdf.highlightColor");
          String ignoreWords = configProperties.getProperty("pdf.ignoreWords");
          // The highlight flag follows the same Boolean.valueOf rule, so an absent value means no
          // highlighting.
          defaultPDFComparisonProperties =
              new PDFComparisonProperties(Boolean.valueOf(highlightDifferenceString).booleanValue(), highlightColor, ignoreWords);
        }
      }
    } else {
      System.out.println("No default properties found");
    }
  }

  public static void showUsage() {
    System.out.println("Usage: java -jar compare.jar <fileType> file1.<fileType> file2.<fileType>");
    System.out.println("Supported File formats : ");
    for (CompareType compareType : CompareType.values()) {
      System.out.println("\t\t" + compareType.getType());
    }
    System.out.println("Individual file types may require additional inputs for comparison to begin!!");
  }

  public static void populateDataValuesForSkipIdentifier(final Map<String, List<String>> map) {
    BulkCSVCompareUtility.setDataValuesForSkipIdentifiers(map);
  }

  /**
   * Triggers the one-time config load; may return null when the config is missing or names another
   * type.
   */
  public static CSVComparisonProperties getDefaultCSVComparisonProperties() {
    loadDefaultProperties();
    return defaultCSVComparisonProperties;
  }

  public static PDFComparisonProperties getDefaultPDFComparisonProperties() {
    loadDefaultProperties();
    return defaultPDFComparisonProperties;
  }

  /**
   * Reads config.properties and builds the defaults on the first request only.
   */
  private static void loadDefaultProperties() {
    // Because loadConfigProperties always leaves configProperties non-null, later calls skip both
    // steps even if the first read found no file.
    if (configProperties == null) {
      loadConfigProperties();
      populateDefaultProperties();
    }
  }

}
