/*
 * Drives the command-line CSV comparison: setup loads the properties CSV named by args[3] into a
 * static map keyed by report name, validate turns args[1], args[2] and the optional args[4] into a
 * CSVComparisonBean, and compare runs a CSVComparator on that bean. setup must run before compare,
 * because the comparator finds its properties by looking up the first non-blank cell of the
 * expected file in this map; with no entry the report fails with a not-found message. The map is
 * static, so every comparison in the process shares the same property objects.
 */
package com.tortebex.compare.csv;

import com.tortebex.compare.CompareUtil;
import com.opencsv.bean.CsvToBean;
import com.opencsv.bean.CsvToBeanBuilder;
import com.opencsv.bean.CsvToBeanFilter;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;

public class CsvCompareUtility {

	private static Logger logger = Logger.getLogger(CsvCompareUtility.class.getName());

	/**
	 * Entries are only added, by readComparisonProperties, and never removed; a later row with the
	 * same Name replaces the earlier one.
	 */
	public static Map<String, CSVComparisonProperties> basicProperties = new HashMap<>();

	public static boolean setup(String[] args) {

		boolean propertiesLoaded = false;

		// With fewer than four arguments, usage is printed and false is returned without reading
		// any file.
		if (args.length < 4) {
			showUsage();

		} else {
			propertiesLoaded = readComparisonProperties(args[3]);
			if (!propertiesLoaded) {
				logger.severe("Could not load basic comparison poperties. Comparison cannot continue.");
			}
		}

		return propertiesLoaded;
	}

	public static int compare(CSVComparisonBean csvComparisonBean) {

		int result = CompareUtil.COMPARISON_FAILED;

		// A null bean, as validate returns when a file is missing, yields COMPARISON_FAILED
		// without opening anything; otherwise the comparator also records the outcome in the
		// bean's ResultBean.
		if (csvComparisonBean != null) {
			CSVComparator csvComparator = new CSVComparator(csvComparisonBean);
			result = csvComparator.compare(new File(csvComparisonBean.getSourcePath()),
					new File(csvComparisonBean.getDesinationPath()));
		}

		return result;
	}

	/**
	 * This method validates that the expected and actual files exist and builds
	 * the comparison bean from the run command. If either file is missing, this
	 * method fails and ignores the rest of the parameters
	 * 
	 * @return the comparison bean, or null if validation fails
	 */
	public static CSVComparisonBean validate(String[] args) {

		CSVComparisonBean csvComparisonBean = null;

		String resultPath = null;
		File resultLocation = null;

		// Indexes args directly, so args must hold at least three elements; args[0] is not read
		// here.
		String sourceFilePath = args[1];
		File sourceFile = new File(sourceFilePath);

		String destinationFilePath = args[2];
		File destinationFile = new File(destinationFilePath);

		if (sourceFile.exists() && sourceFile.isFile()) {
			if (destinationFile.exists() && destinationFile.isFile()) {
				
				csvComparisonBean = new CSVComparisonBean(sourceFilePath, destinationFilePath);

				// A result path that is not an existing directory keeps the location set by the
				// constructor, the user's home directory.
				if (args.length > 4) {
					resultPath = args[4];
					resultLocation = new File(resultPath);
					if (resultLocation.exists() && resultLocation.isDirectory()) {
						csvComparisonBean.setResultLocation(resultPath);
					} else {						
						logger.warning("Invalid result Location - default result location will be used. ");
					}
				}

				return csvComparisonBean;

			} else {
				logger.severe("Actual File does not exists!!");
				return null;
			}
		}

		else {
			logger.severe("Expected File does not exists!!");
			return null;
		}
	}

	/**
	 * This method reads the comparison properties and stores it in a map.
	 * 
	 * @param csvProperties - path to csv comparison properties file.
	 * 
	 */

	private static boolean readComparisonProperties(String csvProperties) {

		if (StringUtils.isNotBlank(csvProperties)) {

			File csvPropertiesFile = new File(csvProperties);
			CsvToBean<CSVComparisonProperties> csvToBean = null;

			if (csvPropertiesFile.exists() && csvPropertiesFile.isFile()) {

				// The file is decoded with the platform default charset, and closed on every path.
				try (Reader reader = Files.newBufferedReader(Paths.get(csvProperties), Charset.defaultCharset())) {
					// Drops null lines and lines whose first cell is blank, so empty rows never
					// become property entries.
					CsvToBeanFilter emptyLinefilter = new CsvToBeanFilter() {
						@Override
						public boolean allowLine(String[] line) {
							if (line == null) {
								return false;
							}

							if (line.length >= 1 && StringUtils.isBlank(line[0])) {
								return false;
							}

							return true;
						}
					};

					csvToBean = new CsvToBeanBuilder<CSVComparisonProperties>(reader).withType(CSVComparisonProperties.class)
							.withIgnoreLeadingWhiteSpace(true).withFilter(emptyLinefilter).build();

					Iterator<CSVComparisonProperties> csvPropertiesIterator = csvToBean.iterator();

					while (csvPropertiesIterator != null && csvPropertiesIterator.hasNext()) {
						CSVComparisonProperties prop = csvPropertiesIterator.next();
						basicProperties.put(prop.getName(), prop);
					}

					// Returns true even if no row passed the filter, in which case the map is left
					// unchanged.
					return true;

				} catch (IllegalStateException ise) {
					logger.severe(
							"CSV comparison cannot proceed. An internal error occurred while reading properies file : "
									+ ise.getMessage());
				} catch (IOException ioe) {
					logger.severe(
							"CSV comparison cannot proceed. An internal error occurred while opening properies file : "
									+ ioe.getMessage());
				}

			}

			else {
				logger.severe("CSV comparison cannot proceed. Please enter correct path for csv properties file.");
			}

		}

		return false;
	}

	public static void showUsage() {
		System.out.println(
				"Usage: java -jar compare.jar csv file1.csv file2.csv properties-csv [Optional:result-destination-path]");
	}

	public static Map<String, CSVComparisonProperties> getBasicProperties() {
		return basicProperties;
	}
}
