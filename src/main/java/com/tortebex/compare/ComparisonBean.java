/*
 * Serializable holder for an expected path, an actual path and a result location.
 */
package com.tortebex.compare;

import java.io.Serializable;

public class ComparisonBean implements Serializable{

  private static final long serialVersionUID = 6622359747772967347L;
  private String sourcePath;
  private String desinationPath;
  /**
   * The result location stays "/" unless the three-argument constructor or its setter replaces it;
   * the constructor assigns even a null value.
   */
  private String resultLocation = "/";

  public ComparisonBean(final String sourcePath,final String destinationPath) {
    this.sourcePath = sourcePath;
    this.desinationPath = destinationPath;
  }

  public ComparisonBean(final String sourcePath,final String destinationPath,final String resultLocation) {
    this(sourcePath, destinationPath);
    this.resultLocation = resultLocation;
  }

  public String getSourcePath() {
    return sourcePath;
  }

  public void setSourcePath(final String sourcePath) {
    this.sourcePath = sourcePath;
  }

  public String getDesinationPath() {
    return desinationPath;
  }

  public void setDesinationPath(final String desinationPath) {
    this.desinationPath = desinationPath;
  }

  public String getResultLocation() {
    return resultLocation;
  }

  public void setResultLocation(final String resultLocation) {
    this.resultLocation = resultLocation;
  }

}
