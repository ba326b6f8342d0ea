/*
 * Serializable holder of PDF comparison options. Six fields bind by column name from CSV through
 * OpenCSV's CsvBindByName, while compareModeEnum and ignoreWordList have no binding and are set in
 * code. The string fields compareMode and ignoreWords do not update their enum and list
 * counterparts, and setting either side leaves the other unchanged.
 */
package com.tortebex.compare.pdf;

import com.tortebex.compare.CompareMode;
import com.opencsv.bean.CsvBindByName;

import java.io.Serializable;
import java.util.List;

public class PDFComparisonProperties implements Serializable {
	
	private static final long serialVersionUID = -7837899234533529286L;

	@CsvBindByName(column = "Name")
	private String name;

	@CsvBindByName(column = "CompareMode")
	private String compareMode;

	@CsvBindByName(column = "IgnoreWords")
	private String ignoreWords;

	@CsvBindByName(column = "HighlightDifferences")
	private boolean highlightDifferences;

	@CsvBindByName(column = "HighlightColor")
	private String highlightColor;

	@CsvBindByName(column = "ResultPaperSize")
	private String resultPaperSize;

	/**
	 * Held apart from the compareMode string, which is never parsed into it here.
	 */
	private CompareMode compareModeEnum;
	
	/**
	 * validateForIndividuaFileComparison fills this from args[5]. It is not derived from
	 * ignoreWords.
	 */
	private List<String> ignoreWordList;

	/**
	 * Defaults are highlighting on, VISUAL_MODE and RED; name, compareMode, ignoreWords,
	 * resultPaperSize and ignoreWordList stay null.
	 */
	public PDFComparisonProperties() {
		super();
		this.highlightDifferences = true;
		this.compareModeEnum = CompareMode.VISUAL_MODE;
		this.highlightColor = "RED";
	}

	/**
	 * Unlike the no-arg constructor, this leaves compareModeEnum null.
	 */
	public PDFComparisonProperties(boolean highlightDifferences, String highlightColor,
			String ignoreWords) {
		super();
		this.highlightDifferences = highlightDifferences;
		this.highlightColor = highlightColor;
		this.ignoreWords = ignoreWords;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public boolean isHighlightDifferences() {
		return highlightDifferences;
	}

	public void setHighlightDifferences(boolean highlightDifferences) {
		this.highlightDifferences = highlightDifferences;
	}

	public String getIgnoreWords() {
		return ignoreWords;
	}

	public void setIgnoreWords(String ignoreWords) {
		this.ignoreWords = ignoreWords;
	}

	public List<String> getIgnoreWordList() {
		return ignoreWordList;
	}

	public void setIgnoreWordList(List<String> ignoreWordList) {
		this.ignoreWordList = ignoreWordList;
	}

	public String getCompareMode() {
		return compareMode;
	}

	public CompareMode getCompareModeEnum() {
		return compareModeEnum;
	}

	public void setCompareMode(String compareMode) {
		this.compareMode = compareMode;
	}

	public void setCompareModeEnum(CompareMode compareModeEnum) {
		this.compareModeEnum = compareModeEnum;
	}

	public String getHighlightColor() {
		return highlightColor;
	}

	public void setHighlightColor(String highlightColor) {
		this.highlightColor = highlightColor;
	}

	public String getResultPaperSize() {
		return resultPaperSize;
	}

	public void setResultPaperSize(String resultPaperSize) {
		this.resultPaperSize = resultPaperSize;
	}

}
