/*
 * Models one phone contact with a login flag that always starts false.
 */
package com.pelvinex.android.common.rest.model.managecontacts;

public class PhoneNumber {

	private String phoneNumber;
	private boolean loginInd;

	/**
	 * Prepends the literal 001 to the given digits, so 5551234 is stored as 0015551234 and a null
	 * argument becomes the string 001null; setPhoneNumber, by contrast, stores its argument with
	 * no prefix.
	 */
	public PhoneNumber(final String phoneNumber) {
		setLoginInd(false);
		setPhoneNumber("001" + phoneNumber);
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(final String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public boolean isLoginInd() {
		return loginInd;
	}

	public void setLoginInd(final boolean loginInd) {
		this.loginInd = loginInd;
	}
}
