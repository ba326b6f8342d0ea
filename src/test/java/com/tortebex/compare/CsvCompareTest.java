/*
 * Runs the CSV comparison end to end through Main's "csv" command, passing an expected folder, an
 * actual folder, a properties CSV and a results folder. Main prints "true" only if the reports
 * pass, and results.xlsx is then read back with POI. Each properties row is chosen by the report
 * name in a file's first cell and sets the header row, the first data row, whether other rows are
 * ignored, the ignored columns and a skip-row column. The Summary sheet holds the counts and a
 * pass or fail per file, and failing reports get a sheet named by report type. Some tests call
 * CsvCompareUtility and CompareUtil directly.
 */
package com.tortebex.compare;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortebex.compare.csv.CSVComparisonBean;
import com.tortebex.compare.csv.CSVComparisonProperties;
import com.tortebex.compare.csv.CsvCompareUtility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CsvCompareTest {

  /**
   * Sales reports have their header on row 3 and data from row 4, ignore rows outside the table
   * and ignore the Time column; Stock uses rows 1 and 2; Skip adds Kind as its skip-row column.
   */
  private static final String PROPS = "Name,HeaderRowNumber,DataRowNumber,IgnoreOtherRows,IgnoreColumnList,SkipRowIdentifier1\n"
      + "Sales,3,4,true,Time,\n" + "Stock,1,2,false,,\n" + "Skip,1,2,false,,Kind\n";

  @TempDir
  Path dir;

  private String run(String... pairs) throws IOException {
    Path exp = Files.createDirectories(dir.resolve("exp"));
    Path act = Files.createDirectories(dir.resolve("act"));
    Files.createDirectories(dir.resolve("res"));
    Files.writeString(dir.resolve("props.csv"), PROPS);
    // Arguments come in threes: report name, expected content and actual content; a null actual
    // content leaves the actual file missing.
    for (int i = 0; i < pairs.length; i += 3) {
      Files.writeString(exp.resolve(pairs[i] + "_expected.csv"), pairs[i + 1]);
      if (pairs[i + 2] != null) {
        Files.writeString(act.resolve(pairs[i] + ".csv"), pairs[i + 2]);
      }
    }
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    // System.out is swapped so the printed result can be returned, and it is restored in finally
    // even if Main throws.
    System.setOut(new PrintStream(buffer));
    try {
      Main.main(new String[] {"csv", exp.toString(), act.toString(), dir.resolve("props.csv").toString(),
          dir.resolve("res").toString()});
    } finally {
      System.setOut(out);
    }
    return buffer.toString().trim();
  }

  /** Reads every sheet as its rows of cell texts. */
  private Map<String, List<String>> results() throws IOException {
    Map<String, List<String>> sheets = new HashMap<>();
    try (XSSFWorkbook workbook = new XSSFWorkbook(new FileInputStream(dir.resolve("res/results.xlsx").toFile()))) {
      assertEquals("Summary", workbook.getSheetName(0));
      for (Sheet sheet : workbook) {
        List<String> rows = new ArrayList<>();
        for (Row row : sheet) {
          StringBuilder line = new StringBuilder();
          // Each cell's text is followed by '|', so a row holding B and 2 reads "B|2|"; POI prints
          // numeric cells as doubles, such as "4.0".
          row.forEach(cell -> line.append(cell.toString()).append('|'));
          rows.add(line.toString());
        }
        sheets.put(sheet.getSheetName(), rows);
      }
    }
    return sheets;
  }

  @Test
  void csvFoldersWriteSummaryAndMismatchSheets() throws IOException {
    String printed = run("sales", "Sales,report\nrun,42\nId,Name,Time\n1,apple,10:00\n",
        "Sales,report\nrun,43\nId,Name,Time\n1,apple,11:00\n", // rows before the header and Time are ignored
        "stock", "Stock,Qty\nA,1\nB,2\n", "Stock,Qty\nA,1\nB,3\n", //
        "gone", "Stock,Qty\n", null, //
        "unknown", "Nobody,Qty\n", "Nobody,Qty\n");
    // Sales passes because 42 against 43 lies above the header and Time is ignored, Stock fails on
    // B's quantity, gone has no actual file, and unknown matches no properties row: 4 compared, 1
    // matched, 3 not matched.
    assertEquals("false", printed);
    Map<String, List<String>> sheets = results();
    List<String> summary = sheets.get("Summary");
    assertTrue(summary.containsAll(Arrays.asList("Compared|4.0|", "Matched|1.0|", "NotMatched|3.0|", "Sales|Pass|",
        "Stock|Fail|", "gone_expected.csv|Fail|", "unknown_expected|Fail|")), summary.toString());
    List<String> stock = sheets.get("Stock");
    // The mismatch row carries the row number in each file, here row 3 of both, and the expected
    // and actual rows follow it.
    assertTrue(stock.containsAll(Arrays.asList("Data Mismatch : |Expected file Row No: 3|Actual file Row No: 3|", "B|2|",
        "B|3|")), stock.toString());
  }

  @Test
  void headerMismatchStopsTheReportAndShortRowsDiffer() throws IOException {
    run("stock", "Stock,Qty\nA,1\nB,2\n", "Stock,Amount\nA,1\nB,2\n", //
        "sales", "Sales,report\nrun\nId,Name,Time\n1,apple,10:00\n", "Sales,report\nrun\nId,Name,Time\n1,apple\n");
    Map<String, List<String>> sheets = results();
    List<String> stock = sheets.get("Stock");
    // The header difference, Qty against Amount, ends the Stock sheet with the header message and
    // leaves out any data comparison.
    assertTrue(stock.get(stock.size() - 1).startsWith("Headers for expected and actual file do not match"));
    assertFalse(stock.toString().contains("Data Mismatch"));
    // The short actual row differs from the full expected one, and both rows appear on the Sales
    // sheet.
    assertTrue(sheets.get("Sales").containsAll(Arrays.asList("1|apple|10:00|", "1|apple|")));
  }

  @Test
  void failingReportsOfOneTypeGetNumberedSheets() throws IOException {
    assertEquals("false", run("a", "Stock,Qty\nA,1\n", "Stock,Qty\nA,2\n", "b", "Stock,Qty\nB,1\n", "Stock,Qty\nB,3\n"));
    Map<String, List<String>> sheets = results();
    assertEquals(2, Collections.frequency(sheets.get("Summary"), "Stock|Fail|"));
    List<String> first = sheets.get("Stock");
    List<String> second = sheets.get("Stock (2)");
    // The order in which the two files are compared is not fixed, so either one may take the plain
    // sheet name while the other gets "Stock (2)".
    assertTrue(first.contains("A|2|") ? second.contains("B|3|") : first.contains("B|3|") && second.contains("A|2|"));
  }

  @Test
  void ignoredColumnsComeFromEachReportsOwnHeader() throws IOException {
    // Both reports name the Sales row; aa, compared after bb, differs in the column that bb ignores.
    run("bb", "Sales,report\nrun\nId,Val,Time\n1,1,10:00\n", "Sales,report\nrun\nId,Val,Time\n1,1,11:00\n", //
        "aa", "Sales,report\nrun\nId,Time,Val\n1,10:00,1\n", "Sales,report\nrun\nId,Time,Val\n1,10:00,2\n");
    // Only this first argument list includes the properties file, and setup is given only that
    // list; the second validate gets no properties path.
    String[] first = {"csv", dir.resolve("exp/bb_expected.csv").toString(), dir.resolve("act/bb.csv").toString(),
        dir.resolve("props.csv").toString()};
    CsvCompareUtility.setup(first);
    CsvCompareUtility.compare(CsvCompareUtility.validate(first));
    CSVComparisonBean second = CsvCompareUtility.validate(new String[] {"csv", dir.resolve("exp/aa_expected.csv").toString(),
        dir.resolve("act/aa.csv").toString()});
    CsvCompareUtility.compare(second);
    // aa must still be in error: its Val difference sits in the position where bb has Time, so
    // ignored columns have to be found by name in aa's own header.
    assertTrue(second.getResultBean().isError());
  }

  /** Compares one pair of the folders again through the single-report entry point; returns Compared, Matched, NotMatched. */
  private List<Long> rowCounts(String name) {
    CSVComparisonBean bean = CsvCompareUtility.validate(new String[] {"csv", dir.resolve("exp/" + name + "_expected.csv").toString(),
        dir.resolve("act/" + name + ".csv").toString()});
    CsvCompareUtility.compare(bean);
    // The summary map's values are read in iteration order as Compared, Matched and NotMatched.
    return new ArrayList<>(bean.getResultBean().getSummary().values());
  }

  @Test
  void rowsOnlyInTheActualFileCountAsNotMatched() throws IOException {
    assertEquals("false", run("stock", "Stock,Qty\nA,1\n", "Stock,Qty\nA,1\nB,2\n"));
    // Expected A plus actual A and B make 3 compared rows; the two A rows count as matched and B,
    // found only in the actual file, as not matched.
    assertEquals(Arrays.asList(3L, 2L, 1L), rowCounts("stock"));
  }

  @Test
  void defaultsComeFromTheConfigFileBesideTheCode() throws Exception {
    // The config file is looked up beside the compiled CompareUtil class, in the parent of its
    // code source location, and is deleted again in finally.
    File config = new File(new File(CompareUtil.class.getProtectionDomain().getCodeSource().getLocation().toURI())
        .getParentFile(), "config.properties");
    Files.writeString(config.toPath(), "compare.file.type=CSV\ncsv.headerRowNumber=2\ncsv.dataRowNumber=3\ncsv.ignoreOtherRows=true\n");
    try {
      CSVComparisonProperties defaults = CompareUtil.getDefaultCSVComparisonProperties();
      assertEquals(2, defaults.getHeaderRowNumber());
      assertEquals(3, defaults.getDataRowNumber());
      assertTrue(defaults.isIgnoreOtherRows());
    } finally {
      config.delete();
    }
  }

  @Test
  void unreadableActualFileFails() throws IOException {
    // The leading quote opens a quoted field that never closes, so the actual file can't be read
    // and the report fails under its expected name without the extension.
    assertEquals("false", run("broken", "Stock,Qty\nA,1\n", "\"Stock,Qty\nA,1\n"));
    assertTrue(results().get("Summary").contains("broken_expected|Fail|"));
  }

  @Test
  void skipIdentifierValuesSkipRowsOnBothSides() throws IOException {
    Map<String, List<String>> skip = new HashMap<>();
    skip.put("SkipRowIdentifier1", Arrays.asList("temp"));
    // Skip values are held by CompareUtil across calls, so they are reset in finally to keep other
    // tests unaffected.
    CompareUtil.populateDataValuesForSkipIdentifier(skip);
    try {
      // Rows whose Kind is "temp" are dropped on both sides, leaving A and C in each, so the run
      // passes and nothing is counted as not matched.
      assertEquals("true", run("skip", "Skip,Kind\nA,keep\nB,temp\nC,keep\n", "Skip,Kind\nA,keep\nC,keep\nD,temp\n"));
      assertEquals(Arrays.asList(3L, 3L, 0L), rowCounts("skip"));
    } finally {
      CompareUtil.populateDataValuesForSkipIdentifier(new HashMap<>());
    }
  }

  @Test
  void wrongInputPrintsUsage() {
    // Two arguments are too few for csv, and "xls" with two paths is rejected as well; both print
    // the usage text and end with the invalid-input note.
    for (String[] args : new String[][] {{"csv", "a"}, {"xls", "a", "b"}}) {
      PrintStream out = System.out;
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      System.setOut(new PrintStream(buffer));
      try {
        Main.main(args);
      } finally {
        System.setOut(out);
      }
      assertTrue(buffer.toString().startsWith("Usage: java -jar compare.jar"));
      assertTrue(buffer.toString().trim().endsWith("Invalid inputs..."));
    }
  }
}
