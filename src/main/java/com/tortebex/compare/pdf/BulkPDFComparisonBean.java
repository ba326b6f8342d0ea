package com.tortebex.compare.pdf;

import com.tortebex.compare.ResultBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class BulkPDFComparisonBean.
 */
public class BulkPDFComparisonBean implements Serializable {

  /**
   * Fixed version id for serialized instances.
   */
  private static final long serialVersionUID = 4280352407194929080L;

  /** The load. */
  private List<PDFComparisonBean> load = new ArrayList<PDFComparisonBean>();
  
  /** The result bean. */
  private ResultBean resultBean = new ResultBean();

  /**
   * Gets the load.
   *
   * @return the load
   */
  public List<PDFComparisonBean> getLoad() {
    // Returns the live list. validate() clears it and adds to it directly.
    return load;
  }

  /**
   * Gets the result bean.
   *
   * @return the result bean
   */
  public ResultBean getResultBean() {
    return resultBean;
  }

  /**
   * Sets the load.
   *
   * @param load the new load
   */
  public void setLoad(List<PDFComparisonBean> load) {
    this.load = load;
  }

  /**
   * Sets the result bean.
   *
   * @param resultBean the new result bean
   */
  public void setResultBean(ResultBean resultBean) {
    this.resultBean = resultBean;
  }
}
