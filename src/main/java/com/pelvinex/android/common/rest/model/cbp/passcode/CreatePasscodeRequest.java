/*
 * Body for creating a passcode: the constructor stores the new passcode as secretValue and fixes
 * secretCodeType to "PIN", and with no setters both stay as built.
 */
package com.pelvinex.android.common.rest.model.cbp.passcode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreatePasscodeRequest {
	@SerializedName("secretCodeType")
	@Expose
	private String secretCodeType;
	@SerializedName("secretValue")
	@Expose
	private String secretValue;

	public CreatePasscodeRequest(String newPasscode) {
		super();
		this.secretValue = newPasscode;
		this.secretCodeType = "PIN";
	}
}
