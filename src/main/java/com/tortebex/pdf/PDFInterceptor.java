/*
 * Single-method callback contract through which an interceptor receives an InterceptionBean.
 */
package com.tortebex.pdf;

public interface PDFInterceptor {

	void intercept(InterceptionBean interceptionBean);
	
}
