/*
 * Checks command-line arguments for a comparison of two PDF files and then runs that comparison.
 * validateForIndividuaFileComparison reads the source from args[1] and the destination from
 * args[2], an optional result directory from args[4] and optional semicolon-separated ignore words
 * from args[5]. It returns a PDFComparisonBean with default PDFComparisonProperties, or null when
 * a check fails. compare passes that bean to PDFComparator, and a null bean yields
 * COMPARISON_FAILED.
 */
package com.tortebex.compare.pdf;

import com.tortebex.compare.CompareType;
import com.tortebex.compare.CompareUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;

public class PDFCompareUtility {

	private static Logger logger = Logger.getLogger(PDFCompareUtility.class
			.getName());

	public static int compare(PDFComparisonBean pdfComparisonBean) {
		// This stays COMPARISON_FAILED when the bean is null; otherwise PDFComparator's result on
		// the source and destination files is returned.
		int result = CompareUtil.COMPARISON_FAILED;
		if (pdfComparisonBean != null) {
			PDFComparator pdfComparator = new PDFComparator(pdfComparisonBean);
			result = pdfComparator.compare(new File(pdfComparisonBean
					.getSourcePath()), new File(pdfComparisonBean
					.getDesinationPath()));

		}
		return result;
	}

	public static PDFComparisonBean validateForIndividuaFileComparison(
			String args[]) {
		PDFComparisonBean pdfComparisonBean = null;
		// Requires args.length of at least 3, since a shorter array throws
		// ArrayIndexOutOfBoundsException before any check runs.
		String sourceFilePath = args[1];
		String destinationFilePath = args[2];
		File sourceFile = null;
		File destinationFile = null;
		File resultLocation = null;

		// The path is lowercased before it is matched against the PDF extension.
		if (StringUtils.isNotBlank(sourceFilePath)
				&& sourceFilePath.toLowerCase().endsWith(
						CompareType.PDF.getExtension())) {

			sourceFile = new File(sourceFilePath);

			if (StringUtils.isNotBlank(destinationFilePath)
					&& destinationFilePath.toLowerCase().endsWith(
							CompareType.PDF.getExtension())) {
				destinationFile = new File(destinationFilePath);

				if (sourceFile.exists() && sourceFile.isFile()) {

					if (destinationFile.exists() && destinationFile.isFile()) {

						pdfComparisonBean = new PDFComparisonBean(
								sourceFilePath, destinationFilePath);

						PDFComparisonProperties pdfComparisonProperties = new PDFComparisonProperties();
						pdfComparisonBean
								.setPdfComparisonProperties(pdfComparisonProperties);

						// Is result path provided?
						if (args.length > 4) {
							// args[3] is not read here. A result path that does not exist or is
							// not a directory is skipped, so the bean keeps its default location.
							String resultPath = args[4];

							resultLocation = new File(resultPath);
							if (resultLocation.exists()
									&& resultLocation.isDirectory()) {
								pdfComparisonBean.setResultLocation(resultPath);
							}
						}

						// Are ignore words provided ?
						if (args.length > 5) {
							String ignoreString = args[5];
							// StringUtils.split drops empty tokens, so "a;;b" gives [a, b].
							// Arrays.asList then wraps that array in a fixed-size list.
							String ignoreValues[] = StringUtils.split(
									ignoreString, ";");
							List<String> ignoreWordList = Arrays
									.asList(ignoreValues);
							pdfComparisonProperties
									.setIgnoreWordList(ignoreWordList);
						}

						return pdfComparisonBean;
					} else {
						logger.info("Actual file does not exists!!");
					}
				} else {

					logger.info("Expected File does not exists!!");

				}
			} else {
				logger.info("Actual File location '" + destinationFilePath
						+ "' is not a valid PDF file location!!");
			}
		} else {
			logger.info("Expected File location '" + sourceFilePath
					+ "' is not a valid PDF file location!!");
		}

		// Reached only after a failed check, so null is returned.
		return pdfComparisonBean;

	}

	public static void showUsage() {
		System.out
				.println("Usage: java -jar compare.jar pdf file1.pdf file2.pdf properties-csv [Optional:result-destination-path]");
	}
}
