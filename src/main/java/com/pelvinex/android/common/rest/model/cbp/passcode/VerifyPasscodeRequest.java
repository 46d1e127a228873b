/*
 * Body for checking a passcode: the constructor sets credential to the given passcode and
 * credentialType to "PIN", and there are no accessors to change them.
 */
package com.pelvinex.android.common.rest.model.cbp.passcode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Verify Passcode request
 */
public class VerifyPasscodeRequest {

	@SerializedName("credentialType")
	@Expose
	private String credentialType;
	@SerializedName("credential")
	@Expose
	private String credential;

	public VerifyPasscodeRequest(String passcode) {
		this.credential = passcode;
		this.credentialType = "PIN";
	}

}
