/*
 * Extends ResultBean with the page counts of the expected and actual PDFs. Both counts are zero
 * until set.
 */
package com.tortebex.compare.pdf;

import com.tortebex.compare.ResultBean;

public class PDFResultBean extends ResultBean {

	private static final long serialVersionUID = 847890206587238451L;
	private long expectedFilePageCount;
	private long actualFilePageCount;

	public long getExpectedFilePageCount() {
		return expectedFilePageCount;
	}

	public long getActualFilePageCount() {
		return actualFilePageCount;
	}

	public void setExpectedFilePageCount(long expectedFilePageCount) {
		this.expectedFilePageCount = expectedFilePageCount;
	}

	public void setActualFilePageCount(long actualFilePageCount) {
		this.actualFilePageCount = actualFilePageCount;
	}

}
