/*
 * Body for checking a step-up OTP: otpValue holds the code and date holds a long timestamp. The
 * one-argument constructor sets date from System.currentTimeMillis(), in milliseconds since the
 * epoch, while the two-argument constructor takes it from the caller.
 */
package com.pelvinex.android.common.rest.model.cbp.stepup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * StepUp OTP validation request
 */

public class ValidateOtpRequest {
	@SerializedName("otpValue")
	@Expose
	private String otpValue;
	
	@SerializedName("date")
	@Expose
	private long date;

	public ValidateOtpRequest(String code) {
		this(code, System.currentTimeMillis());
	}
	public ValidateOtpRequest(String code,long time) {
		super();
		this.otpValue = code;
		this.date = time;
	}
}
