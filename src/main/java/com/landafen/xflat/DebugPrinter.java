/*
 * Prints debug lines to standard output while the enabled constant is true.
 */
package com.landafen.xflat;

final class DebugPrinter {
	static final boolean enabled = true;
	
	static final void print(String s) {
		if (enabled) System.out.println(s);
	}
}
