/*
 * Holds a device token, an app-device-user id and a push flag for a mobile services request.
 */
package com.pelvinex.android.common.rest.model.mobileservices;

import android.text.TextUtils;

public class AppDeviceUserRequest {

	private String token;
	private String appDeviceUserID;
	/**
	 * Boxed so it can stay null; nothing in this class assigns it beyond this initializer, so
	 * callers that unbox getIsPushEnabled must allow for null.
	 */
	private Boolean isPushEnabled = null;

	/**
	 * Keeps only a non-empty token; for null or an empty string the field stays null, so this
	 * constructor never stores an empty string.
	 */
	public AppDeviceUserRequest(final String token) {
		if (!TextUtils.isEmpty(token)) {
			this.token=token;
		}
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getAppDeviceUserID() {
		return appDeviceUserID;
	}

	public void setAppDeviceUserID(final String appDeviceUserID) {
		this.appDeviceUserID = appDeviceUserID;
	}

	/**
	 * Checks the argument, not the stored appDeviceUserID: it returns true for any non-empty
	 * string and false for null or empty.
	 */
	public boolean isAppDeviceUserIdValid(final String deviceUserID) {
		return !TextUtils.isEmpty(deviceUserID);
	}

	public Boolean getIsPushEnabled() {
		return isPushEnabled;
	}
}
