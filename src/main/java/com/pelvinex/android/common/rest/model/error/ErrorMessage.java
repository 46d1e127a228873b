package com.pelvinex.android.common.rest.model.error;

import java.util.List;

/**
 * One backend error: a code, its message text and the tokens to put into it. The no-argument
 * constructor leaves all three null.
 */
public class ErrorMessage {

	/**
	 * String, Unique Identifier for backend error
	 * */
	private String errorCode;

	/**
	 * List, List of details that should be substituted within the pre-defined error message
	 * */
	private List<String> tokens;

	private String errorString;

	public ErrorMessage(String errorCode, String errorString, List<String> tokens) {
		this.errorCode = errorCode;
		this.errorString = errorString;
		this.tokens = tokens;
	}

	public ErrorMessage() {
	}

	public String getErrorCode() {
		return errorCode;
	}

	/**
	 * Returns the errorString field under a different name.
	 */
	public String getErrorMessage() {
		return errorString;
	}

	public List<String> getTokens() {
		return tokens;
	}
}
