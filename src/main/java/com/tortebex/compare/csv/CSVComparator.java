package com.tortebex.compare.csv;

import com.tortebex.compare.CompareUtil;
import com.tortebex.compare.ResultBean;
import com.opencsv.CSVReader;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Compares an expected CSV (first argument) with an actual CSV (second argument) row by row. The
 * outcome goes into the bean's ResultBean, not into the returned int.
 */
public class CSVComparator implements Comparator<File> {

	private static Logger logger = Logger.getLogger(CSVComparator.class.getName());
	private CSVComparisonBean csvComparisonBean;
	/**
	 * Readers and current records are kept in fields shared with the helper methods, so one
	 * instance serves only one compare call at a time.
	 */
	private CSVReader expectedFileReader;
	private CSVReader actualFileReader;
	private String[] currentExpectedRecord;
	private String[] currentActualRecord;
	private long countExpectedRecord = 0;
	private long countActualRecord = 0;

	private static final String HEADERS_DONT_MATCH = "Headers for expected and actual file do not match. Comparison for this file will not continue.";

	private CSVComparator() {
	}

	public CSVComparator(CSVComparisonBean csvComparisonBean) {
		this();
		this.csvComparisonBean = csvComparisonBean;
	}

	@Override	
	public int compare(File sourceFile, File destinationFile) {
		int result = CompareUtil.COMPARISON_FAILED;
		long comparedCount = 0;
		long matchCount = 0;
		long ignoredCount = 0;
		boolean allRowsMatched = true;

		// A new ResultBean replaces any earlier one, so an earlier call's result on the same bean
		// is not kept.
		ResultBean resultBean = new ResultBean();
		csvComparisonBean.setResultBean(resultBean);
		StringBuilder messageBuilder = new StringBuilder();
		try {

			expectedFileReader = new CSVReader(new FileReader(sourceFile.getAbsolutePath()));
			actualFileReader = new CSVReader(new FileReader(destinationFile.getAbsolutePath()));

			// The first record of the expected file also names the properties row to use, through
			// loadProperties.
			currentExpectedRecord = expectedFileReader.readNext();
			currentActualRecord = actualFileReader.readNext();

			// load properties
			if (currentExpectedRecord != null && loadProperties(currentExpectedRecord)) {

				messageBuilder.append(System.lineSeparator()).append(csvComparisonBean.getProperties().getName())
						.append(System.lineSeparator());

				long headerRowNumber = csvComparisonBean.getProperties().getHeaderRowNumber();
				long dataRowNumber = csvComparisonBean.getProperties().getDataRowNumber();
				boolean ignoreOtherRows = csvComparisonBean.getProperties().isIgnoreOtherRows();

				// getRecordsRead counts records, so row numbers here are 1-based. A header in the
				// third record needs HeaderRowNumber 3.
				countExpectedRecord = expectedFileReader.getRecordsRead();
				countActualRecord = actualFileReader.getRecordsRead();

				// The loop runs while either file still has records. Once the shorter file's
				// record is null, its side is reported as a missing row.
				while (currentExpectedRecord != null || currentActualRecord != null) {
					// One pair of rows a pass: skipped rows never get here, rows left in the longer
					// file do.
					comparedCount++;

					// The header is found by the expected file's count only. The actual file's
					// header is assumed to be in the same position and order.
					if (countExpectedRecord == headerRowNumber) {
						// configure the columns to ignore based on header name
						configureColumnsToIgnore();
						// configure data for header-columns that need to be
						// used for ignoring a particular row.
						configureRowDataIgnoreColumns();
						messageBuilder.append(System.lineSeparator())
								.append(StringUtils.join(currentExpectedRecord, ",")).append(System.lineSeparator());
					}

					// Ignored columns must be blanked before compareData so they cannot cause a
					// mismatch. This needs both records and applies only from DataRowNumber on.
					if (currentExpectedRecord != null && currentActualRecord != null
							&& countExpectedRecord >= dataRowNumber) {
						// remove values from columns that need to be ignored.
						removeDataToIgnore();
					}

					// if ignore other rows property is set, then ignore comparison
					// for all rows before the header row
					if (ignoreOtherRows && countExpectedRecord < headerRowNumber) {
						// Ignored rows still count in Compared but are subtracted from NotMatched.
						ignoredCount++;
						findNextRecordsForComparison();
					} else {
						// compare both the rows(records)
						if (compareData()) {
							// if rows are same, find next records to compare
							matchCount++;
							findNextRecordsForComparison();
							continue;
						}

						// if rows are not same, mark a failure.
						// A differing data row is reported and comparison goes on;
						// a differing header row stops the comparison, as all
						// further data records would fail as well.
						allRowsMatched = false;
						if (countExpectedRecord != headerRowNumber) {

							messageBuilder.append(System.lineSeparator()).append("Data Mismatch : ");

							messageBuilder.append(",").append("Expected file Row No: ")
									.append(String.valueOf(countExpectedRecord));
							messageBuilder.append(",").append("Actual file Row No: ")
									.append(String.valueOf(countActualRecord));

							// A null record, an empty record or a single blank cell (a blank line)
							// is reported as a missing row rather than printed.
							if (currentExpectedRecord == null || currentExpectedRecord.length == 0
									|| (currentExpectedRecord.length == 1
											&& StringUtils.isBlank(currentExpectedRecord[0]))) {
								messageBuilder.append(System.lineSeparator()).append("Row missing in expected file");
							} else {
								messageBuilder.append(System.lineSeparator())
										.append(StringUtils.join(currentExpectedRecord, ","));
							}

							if (currentActualRecord == null || currentActualRecord.length == 0
									|| (currentActualRecord.length == 1
											&& StringUtils.isBlank(currentActualRecord[0]))) {
								messageBuilder.append(System.lineSeparator()).append("Row missing in actual file")
										.append(System.lineSeparator());
							} else {
								messageBuilder.append(System.lineSeparator())
										.append(StringUtils.join(currentActualRecord, ","))
										.append(System.lineSeparator());
							}

							// The two files may advance by different amounts after skipped rows,
							// so both row numbers are reported.
							findNextRecordsForComparison();

						} else {
							// if both the rows do not match and it is the
							// header row,then
							// the headers dont match !
							messageBuilder.append(System.lineSeparator()).append(HEADERS_DONT_MATCH);
							// Records after a header mismatch are never read, so the counts stop
							// at the header row.
							break;
						}
					}
				}

				if (allRowsMatched) {
					csvComparisonBean.getResultBean().setError(false);
				} else {
					csvComparisonBean.getResultBean().setError(true);
				}

				csvComparisonBean.getResultBean().getSummary().clear();

				// NotMatched = Compared - Matched - ignored. For example, 10 row pairs with 7
				// matched and 2 ignored gives 1.
				csvComparisonBean.getResultBean().getSummary().put(ResultBean.SummaryAttributes.Compared, comparedCount);
				csvComparisonBean.getResultBean().getSummary().put(ResultBean.SummaryAttributes.Matched, matchCount);
				csvComparisonBean.getResultBean().getSummary().put(ResultBean.SummaryAttributes.NotMatched,
						comparedCount - matchCount - ignoredCount);

				// Update messages once done
				csvComparisonBean.getResultBean().setMessage(messageBuilder.toString());
			} else {
				// A properties object named after the expected file, minus its extension, is still
				// set. For example, "report.csv" gives "report", so callers can read getName.
				csvComparisonBean.getResultBean().setError(true);
				csvComparisonBean.getResultBean()
						.setMessage("Properties for this report were not found and comparison for this report cannot be done.");
				setPropertiesNamedAfter(sourceFile);
			}

		} catch (IOException io) {
			// A read error fails the report without a summary. When no properties were loaded yet,
			// the report is named after the expected file, as when its properties are not found.
			String message = "There was an error reading source/destination file.." + io.getMessage();
			logger.severe(message);
			csvComparisonBean.getResultBean().setError(true);
			csvComparisonBean.getResultBean().setMessage(message);
			if (csvComparisonBean.getProperties() == null) {
				setPropertiesNamedAfter(sourceFile);
			}
		} finally {
			// Both readers are closed whatever path was taken. If closing fails, the fields are
			// dropped.
			try {
				if (expectedFileReader != null) {
					expectedFileReader.close();
				}
				if (actualFileReader != null) {
					actualFileReader.close();
				}
			} catch (IOException e) {
				expectedFileReader = null;
				actualFileReader = null;
			}
		}

		return result;

	}

	private void setPropertiesNamedAfter(File sourceFile) {
		CSVComparisonProperties csvComparisonProperties = new CSVComparisonProperties();

		String propName = FilenameUtils.removeExtension(sourceFile.getName());
		csvComparisonProperties.setName(propName);

		csvComparisonBean.setProperties(csvComparisonProperties);
	}

	/**
	 * Records match when both are null, when one is null and the other is a single empty cell, or
	 * when all cells are equal in order. Records of different lengths never match.
	 */
	private boolean compareData() {
		if (currentExpectedRecord == null && currentActualRecord == null) {
			return true;
		}

		if (currentExpectedRecord == null && currentActualRecord != null && currentActualRecord.length == 1
				&& StringUtils.isEmpty(currentActualRecord[0])) {
			// rows are empty
			return true;
		}

		if (currentActualRecord == null && currentExpectedRecord != null && currentExpectedRecord.length == 1
				&& StringUtils.isEmpty(currentExpectedRecord[0])) {
			// rows are empty
			return true;
		}

		if (Arrays.equals(currentExpectedRecord, currentActualRecord)) {
			return true;
		}

		return false;
	}

	/**
	 * Requires both records to be non-null. Cells are blanked in place, so printed mismatch rows
	 * show ignored columns as empty. Indexes beyond the row length are skipped.
	 */
	private void removeDataToIgnore() {

		int expectedLength = currentExpectedRecord.length;
		int actualLength = currentActualRecord.length;

		if (expectedLength != actualLength) {
			// if row length for expected and actual is not the same, then no
			// further processing will take place.
			return;
		}

		List<Integer> ignore = csvComparisonBean.getProperties().getIgnoreColumns();

		for (int columnIndex : ignore) {
			if (columnIndex < expectedLength) {
				currentExpectedRecord[columnIndex] = "";
				currentActualRecord[columnIndex] = "";
				
			}
		}
	}

	/**
	 * IgnoreColumnList names are split on ";" and compared exactly with trimmed header cells. The
	 * names themselves are not trimmed, so "Date; Time" never matches a "Time" header.
	 */
	private void configureColumnsToIgnore() {

		String ignoreColumnString = csvComparisonBean.getProperties().getIgnoreColumnString();

		String[] ignoreColumns = ignoreColumnString.split(";");

		List<String> ignoreColumnList = Arrays.asList(ignoreColumns);

		// iterating over row on expected row. --
		// Assumption- the headers and its order is the same in actual report
		// also.

		String header = null;

		// Cleared on each header row, as the properties row is shared by every report naming it.
		csvComparisonBean.getProperties().getIgnoreColumns().clear();

		for (int i = 0; i < currentExpectedRecord.length; i++) {
			header = currentExpectedRecord[i].trim();
			if (ignoreColumnList.contains(header)) {
				csvComparisonBean.getProperties().getIgnoreColumns().add(i);
			}
		}

	}

	/*
	 * This method configures all the columns for a row which are to be used
	 * further to ignore row data.
	 */

	private void configureRowDataIgnoreColumns() {

		// Cleared on each header row so the map reflects only the current header. A column takes
		// the first identifier it equals, checked in order 1, 2, 3.
		csvComparisonBean.getProperties().getIgnoreRowDataFromColumn().clear();

		String skipRowIdentifier1 = csvComparisonBean.getProperties().getSkipRowIndentifier1();
		String skipRowIdentifier2 = csvComparisonBean.getProperties().getSkipRowIndentifier2();
		String skipRowIdentifier3 = csvComparisonBean.getProperties().getSkipRowIndentifier3();

		String header = null;

		for (int i = 0; i < currentExpectedRecord.length; i++) {
			header = currentExpectedRecord[i].trim();
			if (header.equals(skipRowIdentifier1)) {
				csvComparisonBean.getProperties().getIgnoreRowDataFromColumn().put(i,
						BulkCSVCompareUtility.getDataValuesForSkipIdentifiers().get("SkipRowIdentifier1"));

			} else if (header.equals(skipRowIdentifier2)) {

				csvComparisonBean.getProperties().getIgnoreRowDataFromColumn().put(i,
						BulkCSVCompareUtility.getDataValuesForSkipIdentifiers().get("SkipRowIdentifier2"));

			} else if (header.equals(skipRowIdentifier3)) {
				csvComparisonBean.getProperties().getIgnoreRowDataFromColumn().put(i,
						BulkCSVCompareUtility.getDataValuesForSkipIdentifiers().get("SkipRowIdentifier3"));

			}
		}

	}

	/**
	 * This method looks up the comparison properties by the first non-blank
	 * cell of the expected record and sets them in the csvComparisonBean.
	 * 
	 * @param expectedRecord
	 *            - the first record from expected file
	 * 
	 * @return true if the properties were found
	 */

	private boolean loadProperties(String[] expectedRecord) {

		// The lookup key is the first non-blank cell, untrimmed. An all-blank record returns
		// false.
		String name = null;
		for (String cell : expectedRecord) {
			if (StringUtils.isNotBlank(cell)) {
				name = cell;
				break;
			}
		}

		if (name == null) {
			logger.severe("Properties for comparison cannot be read and compaison can not continue!");
			return false;
		}

		CSVComparisonProperties csvComparisonProperties = CsvCompareUtility.getBasicProperties().get(name);

		if (csvComparisonProperties != null) {
			// The object stored in the bean is the one held in the shared properties map.
			csvComparisonBean.setProperties(csvComparisonProperties);
			return true;
		} else {
			logger.severe("Properties for this report cannot be read and compaison can not continue!");
			return false;
		}

	}

	/**
	 * This method finds the next expected and actual record based on rows, we
	 * need to ignore. If it is not required to ignore any rows, then it merely
	 * reads the next record from the corresponding file.
	 * 
	 * @throws IOException
	 * 
	 */

	private void findNextRecordsForComparison() throws IOException {

		// Each file is advanced on its own past records whose value in a skip column is in that
		// column's list. Values are compared exactly. Records too short for a column are kept. A
		// side that reaches null stays null.
		Map<Integer, List<String>> ignoreMap = csvComparisonBean.getProperties().getIgnoreRowDataFromColumn();

		Set<Integer> keySet = ignoreMap.keySet();

		String value = null;
		List<String> ignoreValues = null;
		while (currentExpectedRecord != null) {

			boolean considerRecordForComparison = true;

			currentExpectedRecord = expectedFileReader.readNext();
			countExpectedRecord = expectedFileReader.getRecordsRead();

			for (Integer next : keySet) {
				if (currentExpectedRecord != null && next < currentExpectedRecord.length) {
					value = currentExpectedRecord[next];
					ignoreValues = ignoreMap.get(next);
					if (ignoreValues != null && ignoreValues.contains(value)) {
						considerRecordForComparison = false;
						break;
					}
				}
			}

			if (considerRecordForComparison) {
				break;
			}

		}

		while (currentActualRecord != null) {

			boolean considerRecordForComparison = true;

			currentActualRecord = actualFileReader.readNext();
			countActualRecord = actualFileReader.getRecordsRead();

			for (Integer next : keySet) {
				if (currentActualRecord != null && next < currentActualRecord.length) {
					value = currentActualRecord[next];
					ignoreValues = ignoreMap.get(next);
					if (ignoreValues != null && ignoreValues.contains(value)) {
						considerRecordForComparison = false;
						break;
					}
				}
			}

			if (considerRecordForComparison) {
				break;
			}

		}

	}

	public CSVComparisonBean getCsvComparisonBean() {
		return csvComparisonBean;
	}

}
