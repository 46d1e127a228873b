/*
 * Wraps a single PhoneNumber as the only field of a request object; the constructor goes through
 * the setter and keeps the given object as is, including null.
 */
package com.pelvinex.android.common.rest.model.managecontacts;

public class AddPhoneRequest {

	private PhoneNumber phoneNumber;

	public AddPhoneRequest(final PhoneNumber phoneNumber) {
		setPhoneNumber(phoneNumber);
	}

	public PhoneNumber getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(final PhoneNumber phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
