/*
 * Request carrying a customer's identity details and two answers, named
 * "ValidateCustomerKycQuestions", with the result as a BooleanResponse.
 */
package com.tordaria.ingosdk.android.http.json.request;

import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;
import com.tordaria.ingosdk.android.http.json.response.BooleanResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

public final class ValidateCustomerKycQuestionsRequest extends BaseRequest {

	/**
	 * All nine fields are plain strings with no checking here; empty or null values are kept as
	 * set.
	 */
	public String zipCode;
	public String dateOfBirth;
	public String ssn;
	public String answerOne;
	public String answerTwo;
	public String phoneNumber;
	public String lastName;
	public String firstName;
	public String addressLine;

	@Override
	public final String getMethodName() {
		return "ValidateCustomerKycQuestions";
	}

	@Override
	public final Class<? extends MobileStatusResponse> getResponseClass() {
		return BooleanResponse.class;
	}
}
