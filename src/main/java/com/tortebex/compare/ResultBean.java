package com.tortebex.compare;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

/**
 * Outcome of a comparison: an error flag, a message and the summary counts. The summary keeps the
 * order of SummaryAttributes, which is the order the summary sheet writes them in.
 */
public class ResultBean implements Serializable {

  private static final long serialVersionUID = -3512389032156478812L;

  public enum SummaryAttributes {
    Compared, Matched, NotMatched
  }

  private boolean error;
  private String message;
  private Map<SummaryAttributes, Long> summary = new EnumMap<>(SummaryAttributes.class);

  public boolean isError() {
    return error;
  }

  public void setError(final boolean error) {
    this.error = error;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(final String message) {
    this.message = message;
  }

  public Map<SummaryAttributes, Long> getSummary() {
    return summary;
  }
}
