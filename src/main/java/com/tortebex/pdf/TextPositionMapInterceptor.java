/*
 * PDFInterceptor implementation whose intercept accepts a bean and does nothing with it.
 */
package com.tortebex.pdf;

public class TextPositionMapInterceptor implements PDFInterceptor {

	@Override
	public void intercept(InterceptionBean interceptionBean) {

	}
	
}
