package com.tortebex.compare.csv;

import com.tortebex.compare.ResultBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the expected/actual file pairs of one bulk run plus the run's overall result; both fields
 * start non-null.
 */
public class BulkCSVCompaisonBean  implements Serializable{

	private static final long serialVersionUID = -8170682031379417895L;
	
	private List<CSVComparisonBean> load = new ArrayList<>();	
	private ResultBean resultBean = new ResultBean();
	
	public List<CSVComparisonBean> getLoad() {
		return load;
	}
	/**
	 * @param load the load to set
	 */
	public void setLoad(List<CSVComparisonBean> load) {
		this.load = load;
	}
	
	/**
	 * @return the resultBean
	 */
	public ResultBean getResultBean() {
		return resultBean;
	}
	/**
	 * @param resultBean the resultBean to set
	 */
	public void setResultBean(ResultBean resultBean) {
		this.resultBean = resultBean;
	}
}
