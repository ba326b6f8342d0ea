/*
 * Two paper sizes, each returning its own name as a string from getPaperSize.
 */
package com.tortebex.pdf;

public enum PaperSize {
	
	A4("A4"),
	A2("A2");
	
	private String paperSize;

	PaperSize(String paperSize) {
		this.paperSize = paperSize;
	}

	public String getPaperSize() {
		return paperSize;
	}
		
}
