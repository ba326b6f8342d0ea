/*
 * Serializable payload with no fields, handed to PDFInterceptor.intercept.
 */
package com.tortebex.pdf;

import java.io.Serializable;

public class InterceptionBean implements Serializable {
	
	private static final long serialVersionUID = -249244913212662150L;
	
}
