/*
 * Read-only result of a card provisioning call: Gson fills the external ProvisionResponse and the
 * vPanEnrollmentID string. The class has getters but no setters or constructor logic, so both
 * values are null unless present in the JSON.
 */
package com.pelvinex.android.common.rest.model.cbp.provision;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvinex.cbp.external.enp.ProvisionResponse;

/**
 * Get Provision card response of PIPS
 */
public class ProvisionCardPipsResponse {

	@SerializedName("provisionedTokenResponse")
	@Expose
	private ProvisionResponse provisionedTokenResponse;
	
	@SerializedName("vPanEnrollmentID")
	@Expose
	private String vPanEnrollmentID;
	public String getVPanEnrollmentID() {
		return vPanEnrollmentID;
	}

	public ProvisionResponse getProvisionedTokenResponse() {
		return provisionedTokenResponse;
	}

}
