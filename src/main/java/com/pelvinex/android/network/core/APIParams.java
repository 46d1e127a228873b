/*
 * Mutable holder for the values a request needs: base URL, external app id, user GUID, access
 * token and v-app id. Each value is set and read through plain accessors, with no checks.
 */
package com.pelvinex.android.network.core;

public class APIParams {
	private String baseURL;
	private String externalAppId;
	private String userGuid;
	private String accessToken;
	private String vAppId;

	public String getExternalAppId() {
		return externalAppId;
	}

	public String getUserGuid() {
		return userGuid;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getVAppId() {
		return vAppId;
	}

	public void setVAppId(String vAppId) {
		this.vAppId = vAppId;
	}

	public void setBaseURL(String baseURL) {
		this.baseURL = baseURL;
	}

	public void setExternalAppId(String externalAppId) {
		this.externalAppId = externalAppId;
	}

	public void setUserGuid(String userGuid) {
		this.userGuid = userGuid;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	@Override
	public String toString() {
		// Prints each field on its own line, prefixed by the identity hash so that two instances
		// with equal fields can be told apart. vAppId is left out.
		return "{\n" + "hashCode = " + this.hashCode() + "\n" + "baseURL = " + this.baseURL + "\n" + "externalAppId = "
				+ this.externalAppId + "\n" + "userGuid = " + this.userGuid + "\n" + "accessToken = " + this.accessToken
				+ "\n" + "}";
	}
}
