/*
 * Extends PDFBox's PDFTextStripper to find where given words sit on a page instead of extracting
 * text. populateIgnoreCoodinates configures this instance for one page and runs writeText into a
 * discarded buffer. PDFBox then calls the overridden writeString for each text run, and every
 * ignore word found in a run adds one bounding box to ignoreCoordinates. The list is never cleared
 * between runs, so boxes from several pages or calls accumulate in it.
 */
package com.tortebex.pdf.text;

import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

/**
 * 
 * Represents text Bounding Box / Mark finder for pdf document
 */
public class PDFTextStripperWithLocation extends PDFTextStripper {

	private List<WordCoordinates> ignoreCoordinates = new ArrayList<WordCoordinates>();

	private List<String> ignoreWordList = new ArrayList<String>();

	private boolean ignoreAccent;

	private boolean ignoreDescent;

	/**
	 * With this constructor the word list is empty, so populateIgnoreCoodinates returns at once
	 * until setIgnoreWordList supplies words.
	 */
	public PDFTextStripperWithLocation() throws IOException {

	}

	public PDFTextStripperWithLocation(List<String> ignoreWordList) throws IOException {
		this.ignoreWordList = ignoreWordList;
	}

	/**
	 * Does not call the superclass, so nothing reaches the output writer. The run's string only
	 * decides which ignore words are present, and the positions give their geometry.
	 */
	@Override
	protected void writeString(String string, List<TextPosition> textPositions) throws IOException {
		StringBuilder wordBuilder = new StringBuilder();
		String stringWord = null;
		String ignorableWord = StringUtils.EMPTY;
		if (StringUtils.isNotBlank(string)) {
			string = string.trim();
			// Each ignore word found in the run gives one box, and only for its first occurrence,
			// because indexOf is used.
			for (String ignorableWordTemp : ignoreWordList) {
				ignorableWordTemp = ignorableWordTemp.trim();
				if (string.contains(ignorableWordTemp)) {
					ignorableWord = ignorableWordTemp;
					// A glyph such as a ligature can give two characters, so each character keeps
					// the index of the TextPosition it came from.
					List<Integer> glyphOfCharacter = new ArrayList<Integer>();
					for (int glyph = 0; glyph < textPositions.size(); glyph++) {
						String unicode = textPositions.get(glyph).getUnicode();
						wordBuilder.append(unicode);
						for (int character = 0; character < unicode.length(); character++) {
							glyphOfCharacter.add(glyph);
						}
					}
					stringWord = wordBuilder.toString();

					// Example: glyphs 'ﬁ' and 'n' give the text 'fin' with glyph indices [0, 0,
					// 1]. For the word 'in' the offset is 1, so startIndex is 0 and endIndex is
					// index[2] + 1 = 2, which covers both glyphs.
					int startOffset = stringWord.indexOf(ignorableWord);
					int startIndex = glyphOfCharacter.get(startOffset);
					int endIndex = glyphOfCharacter.get(startOffset + ignorableWord.length() - 1) + 1;
					List<TextPosition> filteredTextPositions = textPositions.subList(startIndex, endIndex);

					int startX = 0;
					int endX = 0;
					int startY = 0;
					int endY = 0;
					int ascent = 0;
					int descent = 0;
					float width = 0.0F;
					for (TextPosition tp : filteredTextPositions) {
						// Coordinates are scaled by 4.1667 and floored. The Y value from
						// getYDirAdj is the baseline, measured from the top of the page.
						int X = (int) Math.floor(tp.getXDirAdj() * 4.1667F);
						int Y = (int) Math.floor(tp.getYDirAdj() * 4.1667F);

						// Zero marks an unset value, so the first glyph seeds startX and endY; the
						// min and max below then widen the box across glyphs.
						if (startX == 0) {
							startX = X;
						}
						if (endY == 0) {
							endY = Y;
						}

						startX = X < startX ? X : startX;
						endX = X > endX ? X : endX;
						endY = Y > endY ? Y : endY;

						// Ascent, descent and width are overwritten on each glyph, so the last
						// glyph's font and width decide them.
						ascent = (int) Math.ceil(
								(tp.getFont().getFontDescriptor().getAscent() / 1000.0F) * tp.getFontSize() * 4.1667F);

						descent = (int) Math
								.ceil((0f - tp.getFont().getFontDescriptor().getDescent()) / 1000.0F * tp.getFontSize()
										* 4.1667F);

						width = tp.getWidthDirAdj() * 4.1667F;
					}
					// Example: glyphs at x 10 and 15 with baseline 100, font size 12, ascent 750,
					// descent -250 and last width 5 give X = 41 and 62, Y = 416, ascent 38,
					// descent 13 and scaled width 20.83. The resulting box is (41, 378, 83, 429).
					startY = endY - ascent;
					endY = endY + descent;
					endX = endX + (int) Math.ceil(width);

					WordCoordinates bbox = new WordCoordinates(startX, startY, endX, endY);
					ignoreCoordinates.add(bbox);
				}
			}
		}
	}

	public void populateIgnoreCoodinates(String inputPdf, int pageNo) throws IOException {
		// With a null or empty word list there is nothing to search for, so the PDF is not even
		// opened.
		if (ignoreWordList == null || ignoreWordList.isEmpty()) {
			// No data to process
			return;
		}
		PDFTextStripperWithLocation stripper = null;
		PDDocument document = null;
		try {
			document = PDDocument.load(new File(inputPdf));
			// The page settings are applied to this instance, so they stay in place after the
			// call.
			stripper = this;
			stripper.setSortByPosition(true);
			stripper.setStartPage(pageNo);
			// The PDFBox page range is inclusive, so this covers pageNo alone.
			stripper.setEndPage(pageNo);
			// writeString writes nothing, so the text output is discarded; writeText runs only for
			// its writeString callbacks.
			Writer dummy = new OutputStreamWriter(new ByteArrayOutputStream());
			stripper.writeText(document, dummy);
		} finally {
			if (document != null) {
				document.close();
			}

		}
	}

	/**
	 * Takes the PDF path as the first argument and the words to find as the remaining arguments,
	 * then prints the first box found.
	 */
	public static void main(String[] args) throws IOException {
		int dpi = Toolkit.getDefaultToolkit().getScreenResolution();
		System.out.println("Toolkit.getDefaultToolkit().getScreenResolution() : " + dpi);
		PDFTextStripperWithLocation stripper = null;
		PDDocument document = null;
		try {
			document = PDDocument.load(new File(args[0]));
			stripper = new PDFTextStripperWithLocation(Arrays.asList(args).subList(1, args.length));
			stripper.setSortByPosition(true);
			stripper.setStartPage(0);
			stripper.setEndPage(1);
			Writer dummy = new OutputStreamWriter(new ByteArrayOutputStream());
			stripper.writeText(document, dummy);
			System.out.println(stripper.getIgnoreCoordinates().get(0).toString());
		} finally {
			if (document != null) {
				document.close();
			}

		}
	}

	/**
	 * Returns the live list, so callers also see boxes added by later runs.
	 */
	public List<WordCoordinates> getIgnoreCoordinates() {
		return ignoreCoordinates;
	}

	public void setIgnoreCoordinates(List<WordCoordinates> ignoreCoordinates) {
		this.ignoreCoordinates = ignoreCoordinates;
	}

	public List<String> getIgnoreWordList() {
		return ignoreWordList;
	}

	public void setIgnoreWordList(List<String> ignoreWordList) {
		this.ignoreWordList = ignoreWordList;
	}

	public boolean isIgnoreAccent() {
		return ignoreAccent;
	}

	public boolean isIgnoreDescent() {
		return ignoreDescent;
	}

	public void setIgnoreAccent(boolean ignoreAccent) {
		this.ignoreAccent = ignoreAccent;
	}

	public void setIgnoreDescent(boolean ignoreDescent) {
		this.ignoreDescent = ignoreDescent;
	}
}
