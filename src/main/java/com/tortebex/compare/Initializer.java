/*
 * Entry point whose main method ignores its arguments and does nothing.
 */
package com.tortebex.compare;

public class Initializer {

  public static void main(final String[] args) {
  }
}
