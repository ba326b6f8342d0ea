/*
 * Carries one CSV comparison: the paths kept by ComparisonBean, the properties matched for the
 * report and the ResultBean holding its outcome. CSVComparator sets a fresh ResultBean at the
 * start of each comparison, then sets either the looked-up properties or a name-only instance.
 */
package com.tortebex.compare.csv;

import com.tortebex.compare.ComparisonBean;
import com.tortebex.compare.ResultBean;

public class CSVComparisonBean extends ComparisonBean {

	private static final long serialVersionUID = 1844110919017052435L;
	
	/**
	 * Read once when the class loads; the two-path constructor uses it as the result location.
	 */
	private static final String defaultResultLocation  = System.getProperty("user.home");

	
	private CSVComparisonProperties properties;
	private ResultBean resultBean = new ResultBean();

	public CSVComparisonBean(String sourcePath, String destinationPath) {
		super(sourcePath, destinationPath,defaultResultLocation);
		
	}
	
	public CSVComparisonBean(String sourcePath, String destinationPath,String resultLocation) {
		super(sourcePath, destinationPath,resultLocation);
		
	}

		
	public CSVComparisonProperties getProperties() {
		return properties;
	}

	public void setProperties(CSVComparisonProperties properties) {
		this.properties = properties;
	}

	public ResultBean getResultBean() {
		return resultBean;
	}

	public void setResultBean(ResultBean resultBean) {
		this.resultBean = resultBean;
	}

}
