package com.tortebex.compare.csv;

import com.opencsv.bean.CsvBindByName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One row of the properties CSV, bound by opencsv through the column names below. Name is the key
 * matched against the first non-blank cell of an expected file.
 */
public class CSVComparisonProperties implements Serializable {

	private static final long serialVersionUID = 3457317730064853052L;

	@CsvBindByName(column = "Name")
	private String name;

	/**
	 * 1-based record number of the header in the expected file, compared with getRecordsRead.
	 */
	@CsvBindByName(column = "HeaderRowNumber")
	private int headerRowNumber;

	/**
	 * Ignored columns are blanked only from this record number on.
	 */
	@CsvBindByName(column = "DataRowNumber")
	private int dataRowNumber;

	/**
	 * When true, records before the header row are counted as ignored instead of compared.
	 */
	@CsvBindByName(column = "IgnoreOtherRows")
	private boolean ignoreOtherRows;

	/**
	 * Header names separated by ";".
	 */
	@CsvBindByName(column = "IgnoreColumnList")
	private String ignoreColumnString;

	/**
	 * A header name whose column can cause rows to be skipped. The values that trigger a skip are
	 * not read from this field.
	 */
	@CsvBindByName(column = "SkipRowIdentifier1")
	private String skipRowIndentifier1;

	@CsvBindByName(column = "SkipRowIdentifier2")
	private String skipRowIndentifier2;

	@CsvBindByName(column = "SkipRowIdentifier3")
	private String skipRowIndentifier3;

	/**
	 * Not bound from the CSV. It is filled with column indexes when the header row is read.
	 */
	private List<Integer> ignoreColumns = new ArrayList<Integer>();

	// Maps the index of a column used for skipping rows to the values which,
	// when found in that column, cause the row to be skipped.
	private Map<Integer, List<String>> ignoreRowDataFromColumn = new HashMap<Integer, List<String>>();

	public CSVComparisonProperties() {

	}

	public CSVComparisonProperties(int headerRowNumber, int dataRowNumber, boolean ignoreOtherRows) {
		super();
		this.headerRowNumber = headerRowNumber;
		this.dataRowNumber = dataRowNumber;
		this.ignoreOtherRows = ignoreOtherRows;

	}

	/**
	 * Gets the header row number.
	 *
	 * @return the header row number
	 */
	public int getHeaderRowNumber() {
		return headerRowNumber;
	}

	/**
	 * Sets the header row number.
	 *
	 * @param headerRowNumber
	 *            the new header row number
	 */
	public void setHeaderRowNumber(int headerRowNumber) {
		this.headerRowNumber = headerRowNumber;
	}

	/**
	 * Gets the data row number.
	 *
	 * @return the data row number
	 */
	public int getDataRowNumber() {
		return dataRowNumber;
	}

	/**
	 * Sets the data row number.
	 *
	 * @param dataRowNumber
	 *            the new data row number
	 */
	public void setDataRowNumber(int dataRowNumber) {
		this.dataRowNumber = dataRowNumber;
	}

	/**
	 * Checks if rows before the header row are ignored.
	 *
	 * @return true, if rows before the header row are ignored
	 */
	public boolean isIgnoreOtherRows() {
		return ignoreOtherRows;
	}

	/**
	 * Sets whether rows before the header row are ignored.
	 *
	 * @param ignoreOtherRows
	 *            the new ignore other rows flag
	 */
	public void setIgnoreOtherRows(boolean ignoreOtherRows) {
		this.ignoreOtherRows = ignoreOtherRows;
	}

	public List<Integer> getIgnoreColumns() {
		return ignoreColumns;
	}

	public void setIgnoreColumns(List<Integer> ignoreColumns) {
		this.ignoreColumns = ignoreColumns;
	}

	public String getIgnoreColumnString() {
		return ignoreColumnString;
	}

	public void setIgnoreColumnString(String ignoreColumnString) {
		this.ignoreColumnString = ignoreColumnString;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSkipRowIndentifier1() {
		return skipRowIndentifier1;
	}

	public String getSkipRowIndentifier2() {
		return skipRowIndentifier2;
	}

	public String getSkipRowIndentifier3() {
		return skipRowIndentifier3;
	}

	public void setSkipRowIndentifier1(String skipRowIndentifier1) {
		this.skipRowIndentifier1 = skipRowIndentifier1;
	}

	public void setSkipRowIndentifier2(String skipRowIndentifier2) {
		this.skipRowIndentifier2 = skipRowIndentifier2;
	}

	public void setSkipRowIndentifier3(String skipRowIndentifier3) {
		this.skipRowIndentifier3 = skipRowIndentifier3;
	}

	public Map<Integer, List<String>> getIgnoreRowDataFromColumn() {
		return ignoreRowDataFromColumn;
	}

	public void setIgnoreRowDataFromColumn(Map<Integer, List<String>> ignoreRowDataFromColumn) {
		this.ignoreRowDataFromColumn = ignoreRowDataFromColumn;
	}

}
