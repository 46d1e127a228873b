/*
 * Serializable holder for one KYC question: its id, display strings, answer type and an answer
 * slot. All fields are public strings with no validation, so an unanswered question keeps answer
 * at null.
 */
package com.tordaria.ingosdk.android.http.json.model;

import java.io.Serializable;

public final class KycQuestion
        implements Serializable
{
	//======================================================================
	// Public Members
	//======================================================================
	public String questionId;
	public String label;
	public String answerType;
	public String placeholder;
	public String hint;
	public String questionText;
	public String answer;

	//======================================================================
	// Serializable
	//======================================================================
	private static final long serialVersionUID = -5863016131729571478L;
}
