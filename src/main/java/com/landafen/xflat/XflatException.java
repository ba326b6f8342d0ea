/*
 * Checked exception carrying a conversion failure message; it also holds the global debugMode
 * flag.
 */
package com.landafen.xflat;

public class XflatException extends Exception {
	XflatException () {
		super();
	}
	
	XflatException(String s) {
		super(s);
	}

	public static boolean debugMode;
}
