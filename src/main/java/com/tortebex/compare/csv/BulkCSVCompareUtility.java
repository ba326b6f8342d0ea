package com.tortebex.compare.csv;

import com.tortebex.compare.CompareUtil;
import com.tortebex.compare.ResultBean;
import com.tortebex.ms.excel.SpreadSheetUtils;
import com.tortebex.ms.excel.StandardStyles;

import java.awt.Color;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class BulkCSVCompareUtility {

	
	private static Logger logger = Logger.getLogger(BulkCSVCompareUtility.class.getName());
	
	private static Map<String, List<String>> dataValuesForSkipIdentifiers = new HashMap<>();
	
	public static boolean setup(String[] args){
		return CsvCompareUtility.setup(args);
	}
	
	/**
	 * Pairs every expected CSV file (args[1]) with its actual file (args[2]);
	 * args[4], when it is an existing folder, is used as the result location.
	 */
	public static BulkCSVCompaisonBean validate(String[] args){
		
		//Clear any old entries and create a empty bean
		BulkCSVCompaisonBean bulkCSVCompaisonBean = new BulkCSVCompaisonBean();
		bulkCSVCompaisonBean.getLoad().clear();
		
		//Get the paths from the argument list
		String sourceFilePath = args[1];
		File sourceFile = new File(sourceFilePath);
		String destinationFilePath = args[2];
		File destinationFile = new File(destinationFilePath);
		String resultPath = null;
		File resultLocation = null;
		
		//Check whether the source folder exists
		if(!sourceFile.exists() || !sourceFile.isDirectory()) {			
			logger.severe("Expected folder does not exists!!");
			return null;
		}
		
		//Check whether the target folder exists
		if(!destinationFile.exists() || !destinationFile.isDirectory()) {
			logger.severe("Actual folder does not exists!!");
			return null;
		}
		
		//Check whether result location has been provided else leave null
		if(args.length > 4) {
			resultPath = args[4];
			resultLocation = new File(resultPath);
			if(!resultLocation.exists() || !resultLocation.isDirectory()) {
				resultPath = null;
			}
		}
		
		//Get all the files from the source folder
		String[] loadFile = sourceFile.list(csvFileFilter);
		String actual = null;
		String actualAbsolutePath = null;
		File actualFile = null;
		String expectedAbsolutePath = null;
		CSVComparisonBean csvComparisonBean = null;
		
		//Iterate and verify that corresponding actual files are available
		for(String expected : loadFile) {
			// Every "_expected" is removed from the name, e.g. "policy_expected.csv" pairs with
			// "policy.csv" in the actual folder.
			actual = StringUtils.replace(expected, "_expected", "");
			
			actualAbsolutePath = destinationFile + File.separator + actual;
			actualFile = new File(actualAbsolutePath);
			
			// A missing actual file is flagged as an error up front and given a name, so compare
			// skips it and writeResult can label its sheet.
			if(!actualFile.exists() || !actualFile.isFile()) {
				expectedAbsolutePath = sourceFile + File.separator + expected;				
				
				csvComparisonBean = new CSVComparisonBean(expectedAbsolutePath, actualAbsolutePath);
				csvComparisonBean.getResultBean().setError(true);
				csvComparisonBean.getResultBean().setMessage("Actual file is missing"+ "for: "+expected);
				CSVComparisonProperties csvComparisonProperties = new CSVComparisonProperties();
				csvComparisonProperties.setName(expected);
				csvComparisonBean.setProperties(csvComparisonProperties);	

			}
			else {
				expectedAbsolutePath = sourceFile + File.separator + expected;
				csvComparisonBean = new CSVComparisonBean(expectedAbsolutePath, actualAbsolutePath);
			}
		
			if(resultPath != null) {
				csvComparisonBean.setResultLocation(resultPath);
			}
			bulkCSVCompaisonBean.getLoad().add(csvComparisonBean);
		}
		
		return bulkCSVCompaisonBean;
			
	}
	
	/**
	 * Compares all loaded file pairs and fills the summary counts.
	 * Returns 0 when every file matched, -49 otherwise.
	 */
	public static int compare(BulkCSVCompaisonBean bulkBean) {
				
		// Stays COMPARISON_FAILED unless no file failed; an empty load gives 0 compared, 0 not
		// matched and therefore 0.
		int result = CompareUtil.COMPARISON_FAILED;
		long filesCompared = 0;
		long filesMatched = 0;
		long filesNotMatched = 0;
		
		ResultBean resultBean = bulkBean.getResultBean();

		for(CSVComparisonBean csvComparisonBean : bulkBean.getLoad()) {
			filesCompared ++;
			// Pairs already in error are not compared and are counted as not matched.
			if(csvComparisonBean.getResultBean().isError()){				
			}
			else {
				CsvCompareUtility.compare(csvComparisonBean);
			}
				
			if(!csvComparisonBean.getResultBean().isError()){
					filesMatched ++;
			}
				
		}
		
		resultBean.getSummary().put(ResultBean.SummaryAttributes.Compared, filesCompared);
		resultBean.getSummary().put(ResultBean.SummaryAttributes.Matched, filesMatched);
		// E.g. 5 compared and 3 matched gives 2 not matched and a result of -49.
		filesNotMatched = filesCompared - filesMatched;
		resultBean.getSummary().put(ResultBean.SummaryAttributes.NotMatched, filesNotMatched);
		
		if(filesNotMatched == 0) {
			result = 0;
		}
		return result;
	}
	
	/**
	 * Writes results.xlsx with one sheet per failed file and a summary sheet.
	 */
	public static void writeResult(BulkCSVCompaisonBean bulkBean) {
		String resultPath = null;
		File file = null;
		FileOutputStream fos = null;
		XSSFWorkbook xssFWorkbook = new XSSFWorkbook();
		XSSFSheet resultSheet = null;
		String[] messageLines = null;
		ResultBean fileResult = null;
		ResultBean summary = bulkBean.getResultBean();
		StringBuilder summaryMessageBuilder = new StringBuilder();
		
		for(CSVComparisonBean csvComparisonBean : bulkBean.getLoad()) {
			fileResult = csvComparisonBean.getResultBean();
			
			try {
				// The result location of the first pair decides the single results.xlsx for all
				// pairs; resultPath is set before the stream opens, so a failed open is not
				// retried, and every pair still gets its summary line.
				if(resultPath == null) {
					resultPath = csvComparisonBean.getResultLocation();
					file = new File(resultPath + File.separator + "results.xlsx");
					
					if(file.isFile() && file.exists()) {
						file.delete();
					}
					logger.info("Results file created : " + file.getAbsolutePath());
					fos = new FileOutputStream(file);
				}
			} catch (FileNotFoundException e) {
				logger.severe("Could not create workbook: " + e.getMessage());
			}
			
			if(csvComparisonBean.getResultBean().isError()) {
				
				// createSummarySheet splits these lines on the comma, so cells[1] holds the
				// status only while the name itself has no comma.
				summaryMessageBuilder.append(csvComparisonBean.getProperties().getName()).append(",").append("Fail").append(System.lineSeparator());
				
				// POI cuts a sheet name to 31 characters and rejects one that holds characters like
				// / or * or repeats an existing one, so such characters become blanks, e.g.
				// "Sales Q1", and a repeated name takes the next free number, e.g. "Items (2)".
				String baseName = WorkbookUtil.createSafeSheetName(csvComparisonBean.getProperties().getName());
				String sheetName = baseName;
				for(int copy = 2; xssFWorkbook.getSheet(sheetName) != null; copy ++) {
					sheetName = baseName + " (" + copy + ")";
				}
				resultSheet = xssFWorkbook.createSheet(sheetName);
				
				int row = 0;
				int column = 0;
				// Each message line becomes a row and each comma-separated value a column,
				// starting at A1.
				messageLines =  fileResult.getMessage().split(System.lineSeparator());
				
				for(String line : messageLines) {
					String[] cells = line.split(",");
					for(String cell : cells) {
						SpreadSheetUtils.writeToCell(row, column, null, resultSheet, cell);
						column ++;
					}
					row ++;
					column = 0;
				}
				formatSheet(resultSheet);
			}
			else {
				summaryMessageBuilder.append(csvComparisonBean.getProperties().getName()).append(",").append("Pass").append(System.lineSeparator());
			}
		}
				
		summary.setMessage(summaryMessageBuilder.toString());
		createSummarySheet(fos, xssFWorkbook, summary);	
	}

	/**
	 * Highlights the differing cells of the two rows following each "Data Mismatch" row.
	 */
	private static void formatSheet(XSSFSheet resultSheet) {

		// Null guard for a sheet that was never created.
		if(resultSheet == null){
			return;
		}
		
		int colCount = 0;
		boolean mismatchedRowAhead = false;
		Row row = null;
		Row sourceRow = null;
		Row destinationRow = null;
		
		Cell cell = null;
		Cell sourceCell = null;
		Cell destinationCell = null;

		boolean cellValueEqual = false;
		String cellContents = null;
		
		XSSFColor dataColorRed = new XSSFColor(new java.awt.Color(255, 0, 0));
		XSSFCellStyle cellStyleFail = resultSheet.getWorkbook().createCellStyle();
		cellStyleFail.setFillBackgroundColor(dataColorRed);
		cellStyleFail.setFillPattern(FillPatternType.FINE_DOTS);
		

		int lastRowNum = resultSheet.getLastRowNum();

		//Iterate through the rows, leaving room for the two rows that follow a mismatch row
		for(int rowCount = 0; rowCount <= lastRowNum - 2; rowCount ++){
			
			row = resultSheet.getRow(rowCount);
			Iterator<Cell>cellIterator = row.cellIterator();
			
			//Check each cell in the row for 'Data Mismatch'
			while(cellIterator.hasNext()){
				cell = cellIterator.next();
				cellContents = cell.getStringCellValue();
				if(StringUtils.isNotBlank(cellContents) && cellContents.startsWith("Data Mismatch : ")){
					mismatchedRowAhead = true;
					break;
				}
			}
			
			// The two rows after the marker are read as expected then actual; advancing rowCount
			// twice makes the loop continue after the actual row.
			if(mismatchedRowAhead){
				rowCount = rowCount + 1;
				sourceRow = resultSheet.getRow(rowCount);
				Iterator<Cell>sourceCellIterator = sourceRow.cellIterator();
				
				rowCount = rowCount + 1;
				destinationRow = resultSheet.getRow(rowCount);
				Iterator<Cell>destinationCellIterator = destinationRow.cellIterator();				
				
				// Keeps the widest row seen so far for autosizing; getLastCellNum is one past the
				// last index, e.g. rows of 5 and 7 cells after a prior 3 give 7.
				colCount = Math.max(colCount, Math.max(sourceRow.getLastCellNum(), destinationRow.getLastCellNum()));
				// Cells are paired by iteration order, not by column index; cells past the shorter
				// row are all marked as differing.
				while(sourceCellIterator.hasNext() && destinationCellIterator.hasNext()){
					
					sourceCell = sourceCellIterator.next();
					destinationCell = destinationCellIterator.next();
					
					cellValueEqual = SpreadSheetUtils.compareCellValues(sourceCell, destinationCell);
					
					if(!cellValueEqual){
						sourceCell.setCellStyle(cellStyleFail);
						destinationCell.setCellStyle(cellStyleFail);
					}
				}
				
				while(sourceCellIterator.hasNext()){
					sourceCell = sourceCellIterator.next();
					sourceCell.setCellStyle(cellStyleFail);
				}
				
				while(destinationCellIterator.hasNext()){
					destinationCell = destinationCellIterator.next();
					destinationCell.setCellStyle(cellStyleFail);
				}
				
			}
			// Reset so each row is checked for its own marker.
			mismatchedRowAhead = false;
		}
		
		//Auto size all the columns
		for(int i = 0; i < colCount; i++) {
			resultSheet.autoSizeColumn(i);
		}
	}
	
	/**
	 * Adds the summary sheet as the first sheet and writes the workbook to the stream.
	 */
	private static void createSummarySheet(FileOutputStream fos, XSSFWorkbook xssFWorkbook, ResultBean summary) {
		XSSFSheet resultSheet = null;
		int colCount = 0;
		XSSFCellStyle cellStylePass = StandardStyles.createCellStylePass(xssFWorkbook);
		XSSFCellStyle cellStyleFail = StandardStyles.createCellStyleFail(xssFWorkbook);
		XSSFCellStyle cellStyleBoldTextThinBorder = StandardStyles.createCellStyleThinBorder(xssFWorkbook);
		cellStyleBoldTextThinBorder = StandardStyles.createFontBold(xssFWorkbook, cellStyleBoldTextThinBorder);
		XSSFCellStyle cellStyleThinBorder = StandardStyles.createCellStyleThinBorder(xssFWorkbook);
		
		try {
			//Create sheet and provide headers
			resultSheet = xssFWorkbook.createSheet("Summary");
			// Moved to the front after all failure sheets exist, and made active so the workbook
			// opens on it.
			xssFWorkbook.setSheetOrder("Summary", 0);
			
			//Start from cell B3
			int row = 2;
			int column = 1;
			
			xssFWorkbook.setActiveSheet(0);
			
			// StringUtils.split treats the separator as a set of characters and drops empty
			// tokens, so "\r\n" line ends leave no blank rows.
			String[] summaryMessageLines = StringUtils.split(summary.getMessage(), System.lineSeparator());
			SpreadSheetUtils.writeToCell(row, column, cellStyleBoldTextThinBorder, resultSheet, "Summary");
			column ++;
			SpreadSheetUtils.writeToCell(row, column, cellStyleBoldTextThinBorder, resultSheet, "Count");
			row ++;
			column --;
			
			Map<ResultBean.SummaryAttributes, Long> summaryCounts = summary.getSummary();
			for(ResultBean.SummaryAttributes summaryAttributes : summaryCounts.keySet()) {
				SpreadSheetUtils.writeToCell(row, column, cellStyleThinBorder, resultSheet, summaryAttributes.toString());
				column ++;
				SpreadSheetUtils.writeToCell(row, column, cellStyleThinBorder, resultSheet, summaryCounts.get(summaryAttributes));
				column --;
				row++;
			}
			
			row++;
			SpreadSheetUtils.writeToCell(row, column, cellStyleBoldTextThinBorder, resultSheet, "Report Name");
			column++;
			SpreadSheetUtils.writeToCell(row, column, cellStyleBoldTextThinBorder, resultSheet, "Result");
			column--;
			row++;
			
			for(String messageRow : summaryMessageLines) {
				String[] cells = StringUtils.split(messageRow, ",");
				SpreadSheetUtils.writeToCell(row, column, cellStyleThinBorder, resultSheet, cells[0]);

				if("Fail".equals(cells[1])) {
					column++;
					SpreadSheetUtils.writeToCell(row, column, cellStyleFail, resultSheet, cells[1]);
				}
				else if("Pass".equals(cells[1])) {
					column++;
					SpreadSheetUtils.writeToCell(row, column, cellStylePass, resultSheet, cells[1]);
				}
				row++;
				column--;
			}
			
			// The last written row spans columns B to C, so getLastCellNum gives 3 and columns A
			// to C are autosized.
			Row lastRow = resultSheet.getRow(resultSheet.getLastRowNum());
			
			colCount = lastRow.getLastCellNum();
			
			//Auto size all the columns
			for(int i = 0; i < colCount; i++) {
				resultSheet.autoSizeColumn(i);
			}
			
			// No stream is open when the results file could not be created or no report was found.
			if(fos != null) {
				xssFWorkbook.write(fos);
			}
		} catch (IOException e) {
			logger.severe("Could not write workbook: " + e.getMessage());
		} finally {
			// The stream and the workbook are closed on every path.
			IOUtils.closeQuietly(fos);
			IOUtils.closeQuietly(xssFWorkbook);
		}	
	}
	
	public static Map<String, List<String>> getDataValuesForSkipIdentifiers() {
		return dataValuesForSkipIdentifiers;
	}

	public static void setDataValuesForSkipIdentifiers(Map<String, List<String>> dataValuesForSkipIdentifiers) {
		BulkCSVCompareUtility.dataValuesForSkipIdentifiers = dataValuesForSkipIdentifiers;
	}
	
	private static FilenameFilter csvFileFilter = new FilenameFilter() {
		@Override
		public boolean accept(File dir, String name) {
			// A '.' at index 0 is not treated as an extension, so a file named only ".csv" is
			// skipped.
			if(name.lastIndexOf('.') > 0) {
				// get last index for '.' char
				int lastIndex = name.lastIndexOf('.');

				// get extension
				String extension = name.substring(lastIndex);

				// match csv extension of the file.
				if(extension.equals(".csv")) {
					return true;
				}
			}
			return false;
		}
	};
}
