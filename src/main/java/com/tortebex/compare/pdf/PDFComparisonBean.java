/*
 * Extends ComparisonBean with PDF comparison options and a result holder. Constructors that take
 * no result location fall back to the user.home system property. pdfComparisonProperties stays
 * null until it is set.
 */
package com.tortebex.compare.pdf;

import com.tortebex.compare.ComparisonBean;
import com.tortebex.compare.ResultBean;

public class PDFComparisonBean extends ComparisonBean{
	private static final long serialVersionUID = 7356690491506106928L;
	/**
	 * Read once, when the class is loaded.
	 */
	private static final String defaultResultLocation = System.getProperty("user.home");
	private PDFComparisonProperties pdfComparisonProperties;
	private ResultBean resultBean;

	public PDFComparisonBean(String sourcePath, String desinationPath){
		super(sourcePath, desinationPath,defaultResultLocation);
		// Each bean built this way gets its own new PDFResultBean.
		this.resultBean = new PDFResultBean();	
	}
	
	public PDFComparisonBean(String sourcePath, String desinationPath, String resultLocation){
		super(sourcePath, desinationPath, resultLocation);
		this.resultBean = new PDFResultBean();
	}
	
	public PDFComparisonBean(String sourcePath, String desinationPath, PDFResultBean pdfResultBean) {
		super(sourcePath, desinationPath, defaultResultLocation);
		// The caller's result bean is stored as given.
		this.resultBean = pdfResultBean;
	}

	public PDFComparisonProperties getPdfComparisonProperties() {
		return pdfComparisonProperties;
	}

	public ResultBean getResultBean() {
		return resultBean;
	}

	public void setPdfComparisonProperties(
			PDFComparisonProperties pdfComparisonProperties) {
		this.pdfComparisonProperties = pdfComparisonProperties;
	}

	public void setResultBean(ResultBean resultBean) {
		this.resultBean = resultBean;
	}
}
