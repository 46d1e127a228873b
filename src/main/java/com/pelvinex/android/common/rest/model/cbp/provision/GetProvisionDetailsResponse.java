/*
 * Read-only holder of vProvisionedTokenId; nothing in the class sets it, so it is null unless
 * reflection fills it.
 */
package com.pelvinex.android.common.rest.model.cbp.provision;

public class GetProvisionDetailsResponse {
	
	public String getVProvisionedTokenId() {
		return vProvisionedTokenId;
	}

	private String vProvisionedTokenId;

}
