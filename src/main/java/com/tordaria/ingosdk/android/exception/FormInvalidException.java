/*
 * Checked exception that only carries a caller-supplied message to its catcher.
 */
package com.tordaria.ingosdk.android.exception;

public final class FormInvalidException extends Exception {

	private static final long serialVersionUID = -454253381627974723L;

	public FormInvalidException(String message) {
		super(message);
	}
}
