package com.pelvinex.android.common.rest.model.managecontacts;

public class AddEmailRequest {

	private EmailAddress emailAddress;

	public AddEmailRequest(final EmailAddress emailAddress) {
		setEmailAddress(emailAddress);
	}

	public EmailAddress getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(final EmailAddress emailAddress) {
		this.emailAddress = emailAddress;
	}
}
