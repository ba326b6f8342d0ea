/*
 * Writes typed values into cells of an XSSF sheet and compares two cells for equal type and value.
 * writeToCell creates the row when it is missing and always creates a new cell, so an earlier cell
 * at that position is replaced. compareCellValues treats only boolean, numeric and string cells as
 * comparable.
 */
package com.tortebex.ms.excel;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;

public class SpreadSheetUtils {
	/**
	 * Utility function to write to excel
	 * @param rowInd
	 * @param colInd
	 * @param style
	 * @param sheet
	 * @param value
	 */
	public static <T> void writeToCell(int rowInd, int colInd, XSSFCellStyle style, XSSFSheet sheet, T value) {
		// getRow returns null for a row never created, hence the create; the else branch re-reads
		// the same row.
		XSSFRow sheetRow = sheet.getRow(rowInd);
		if (sheetRow == null)
			sheetRow = sheet.createRow(rowInd);
		else
			sheetRow = sheet.getRow(rowInd); 				
		// createCell replaces any existing cell at colInd, dropping its old value and style.
		XSSFCell sheetCell =  sheetRow.createCell(colInd);
		sheetCell.setCellStyle(style);
		
		// All four number types are stored as a numeric double; any other type, or null, leaves
		// the styled cell without a value.
		if ( value instanceof Double ) {
			sheetCell.setCellValue((Double)value);
		} else if( value instanceof Integer ) {	
			sheetCell.setCellValue((Integer)value);
		} else if ( value instanceof Float ) {
			sheetCell.setCellValue((Float)value);
		} else if ( value instanceof Long ) {
			sheetCell.setCellValue((Long)value);
		} else if ( value instanceof String ) {
			sheetCell.setCellValue((String)value);
		}	
	}

	/**
	 * Used to compare cell values based on their CellTypes
	 * @param sourceCellVal
	 * @param destinationCellVal
	 * @return true if both cells have the same type and value
	 */
	public static boolean compareCellValues(Cell sourceCellVal, Cell destinationCellVal) {

		// A null on either side returns false, as do mismatched types and blank, formula or error
		// cells, which no branch below handles; for example, two blank cells compare unequal.
		if (sourceCellVal != null && destinationCellVal != null) {
			int targetCellType = Cell.CELL_TYPE_ERROR;
			int sourceCellType = sourceCellVal.getCellType();
			int destinationCellType = destinationCellVal.getCellType();
			if (sourceCellType != destinationCellType) {
				return false;
			} else {
				targetCellType = sourceCellType;
			}
			if (Cell.CELL_TYPE_BOOLEAN == targetCellType) {

				if (sourceCellVal.getBooleanCellValue() == destinationCellVal.getBooleanCellValue()) {
					return true;
				} else {
					return false;
				}
			} else if (Cell.CELL_TYPE_NUMERIC == targetCellType) {

				// Exact double comparison, so 0.1+0.2 computed in one sheet and 0.3 typed in the
				// other are unequal.
				if (sourceCellVal.getNumericCellValue() == (destinationCellVal.getNumericCellValue())) {
					return true;
				} else {
					return false;
				}
			} else if (Cell.CELL_TYPE_STRING == targetCellType) {
				// StringUtils.equals is null-safe and case-sensitive.
				if (StringUtils.equals(sourceCellVal.getStringCellValue(), destinationCellVal.getStringCellValue())) {
					return true;
				} else {
					return false;
				}
			}

		}

		return false;
	}
}
