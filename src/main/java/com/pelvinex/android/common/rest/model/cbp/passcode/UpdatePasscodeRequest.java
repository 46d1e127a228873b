/*
 * Body for changing a passcode, built once by the constructor: newCredential is the new passcode,
 * credentialType is "PIN" and updatedBy is the VALUE_UPDATED_BY constant.
 */
package com.pelvinex.android.common.rest.model.cbp.passcode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdatePasscodeRequest {

	/**
	 * Static, so Gson skips it; only its value, copied into updatedBy, reaches the JSON.
	 */
	private static final String VALUE_UPDATED_BY = "SELF_SERVICE_CHANGE_PASSCODE";
	@SerializedName("credentialType")
	@Expose
	private String credentialType;
	@SerializedName("updatedBy")
	@Expose
	private String updatedBy;
	@SerializedName("newCredential")
	@Expose
	private String newCredential;

	public UpdatePasscodeRequest(String newPasscode) {
		super();
		this.newCredential = newPasscode;
		this.credentialType = "PIN";
		this.updatedBy = VALUE_UPDATED_BY;
	}
}
