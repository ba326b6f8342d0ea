/*
 * Command-line entry that validates the arguments, then prints whether the directory comparison
 * succeeded.
 */
package com.tortebex.compare;

public class Main {
	public static void main(final String[] args) {
		if (CompareUtil.validatInputs(args)) {
			System.out.println(CompareUtil.compareDirectories(args));
		} else {
			System.out.println("Invalid inputs...");
		}
	}
}
