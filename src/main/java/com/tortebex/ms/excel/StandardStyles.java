/*
 * Builds cell styles for XSSF workbooks: a green or red fine-dotted fill for pass and fail
 * results, thin borders on all four sides, and a bold font. Each one-argument method creates a new
 * style in the workbook. Each two-argument method changes the style it is given and returns that
 * same object, so callers can layer effects, for example bold and then pass. Pass and fail styles
 * finish by delegating to the thin-border method, so they always carry borders. A null workbook
 * yields null instead of a style.
 */
package com.tortebex.ms.excel;

import java.awt.Color;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class StandardStyles {

	public static XSSFCellStyle createCellStylePass(XSSFWorkbook xssFWorkbook) {
		if(xssFWorkbook==null)
			return null;
		// Delegates to the two-argument form so the pass look is defined in one place.
		XSSFCellStyle cellStylePass = xssFWorkbook.createCellStyle();
		cellStylePass = StandardStyles.createCellStylePass(xssFWorkbook,cellStylePass);
		return cellStylePass;
	}
	
	public static XSSFCellStyle createCellStylePass(XSSFWorkbook xssFWorkbook, XSSFCellStyle cellStylePass) {
		if(xssFWorkbook==null || cellStylePass == null)
			return null;
		// setFillBackgroundColor sets the color behind the dot pattern; the dots use the
		// foreground color, which is left unchanged.
		XSSFColor dataColorGreen = new XSSFColor(new Color(146, 208, 80));
		cellStylePass.setFillBackgroundColor(dataColorGreen);
		cellStylePass.setFillPattern(FillPatternType.FINE_DOTS);
		cellStylePass = StandardStyles.createCellStyleThinBorder(xssFWorkbook,cellStylePass);
		return cellStylePass;
		
	}
	
	public static XSSFCellStyle createCellStyleFail(XSSFWorkbook xssFWorkbook) {
		if(xssFWorkbook==null)
			return null;
		// Builds the red fill inline rather than delegating to the two-argument overload, so a
		// change to the fail look must be made in both.
		XSSFCellStyle cellStyleFail = xssFWorkbook.createCellStyle();
		XSSFColor dataColorRed = new XSSFColor(new Color(255, 0, 0));
		cellStyleFail.setFillBackgroundColor(dataColorRed);
		cellStyleFail.setFillPattern(FillPatternType.FINE_DOTS);
		cellStyleFail = StandardStyles.createCellStyleThinBorder(xssFWorkbook,cellStyleFail);
		return cellStyleFail;
	}
	
	public static XSSFCellStyle createCellStyleFail(XSSFWorkbook xssFWorkbook, XSSFCellStyle xssfCellStyle) {
		if(xssFWorkbook==null || xssfCellStyle == null)
			return null;
		XSSFColor dataColorRed = new XSSFColor(new Color(255, 0, 0));
		xssfCellStyle.setFillBackgroundColor(dataColorRed);
		xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
		xssfCellStyle = StandardStyles.createCellStyleThinBorder(xssFWorkbook,xssfCellStyle);
		return xssfCellStyle;
	}
	
	public static XSSFCellStyle createCellStyleThinBorder(XSSFWorkbook xssFWorkbook) {
		if(xssFWorkbook==null)
			return null;
		XSSFCellStyle cellStyleThinBorder = xssFWorkbook.createCellStyle();
		cellStyleThinBorder = StandardStyles.createCellStyleThinBorder(xssFWorkbook,cellStyleThinBorder);
		return cellStyleThinBorder;
	}
	
	/**
	 * Returns null when either argument is null, so a caller chaining from a null style gets null
	 * back rather than an exception.
	 */
	public static XSSFCellStyle createCellStyleThinBorder(XSSFWorkbook xssFWorkbook, XSSFCellStyle xssfCellStyle) {
		if(xssFWorkbook==null || xssfCellStyle == null)
			return null;
		xssfCellStyle.setBorderTop(BorderStyle.THIN);
		xssfCellStyle.setBorderLeft(BorderStyle.THIN);
		xssfCellStyle.setBorderRight(BorderStyle.THIN);
		xssfCellStyle.setBorderBottom(BorderStyle.THIN);
		return xssfCellStyle;
	}
	
	public static XSSFCellStyle createFontBold(XSSFWorkbook xssFWorkbook) {
		if(xssFWorkbook==null)
			return null;
		XSSFCellStyle style = xssFWorkbook.createCellStyle();
        // Each call adds a new font to the workbook, even when an identical bold font already
        // exists.
        XSSFFont font = xssFWorkbook.createFont();
        font.setBold(true);
        style.setFont(font);
        return style;
	}
	
	public static XSSFCellStyle createFontBold(XSSFWorkbook xssFWorkbook, XSSFCellStyle style) {
		// The style must be non-null; only the workbook is checked here.
		if(xssFWorkbook==null)
			return null;
        XSSFFont font = xssFWorkbook.createFont();
        font.setBold(true);
        // Replaces any font already set on the given style.
        style.setFont(font);
        return style;
	}
	
}
