/*
 * Models one email contact with its verification state, priority and login flag. Its four
 * constructors chain down to the full one, each shorter form filling in one more default. The full
 * constructor stores every value through its setter.
 */
package com.pelvinex.android.common.rest.model.managecontacts;

import com.pelvinex.android.common.rest.model.enums.EmailAddressPriorityType;
import com.pelvinex.android.common.rest.model.enums.VerificationStatus;

public class EmailAddress {

	private String emailAddress;
	private VerificationStatus verificationStatus;
	private boolean loginInd;
	private EmailAddressPriorityType priorityType;

	/**
	 * Defaults the status to UNVERIFIED, and the chain then adds SECONDARY and loginInd false, so
	 * new EmailAddress(x) equals new EmailAddress(x, UNVERIFIED, SECONDARY, false).
	 */
	public EmailAddress(final String emailAddress) {
		this(emailAddress, VerificationStatus.UNVERIFIED);
	}

	/**
	 * Keeps the caller's status but fills in priority SECONDARY, and through the next constructor
	 * loginInd false.
	 */
	public EmailAddress(final String emailAddress, final VerificationStatus verificationStatus) {
		this(emailAddress, verificationStatus, EmailAddressPriorityType.SECONDARY);
	}

	/**
	 * Adds only the default loginInd of false.
	 */
	public EmailAddress(final String emailAddress, final VerificationStatus verificationStatus, final EmailAddressPriorityType priorityType) {
		this(emailAddress, verificationStatus, priorityType, false);
	}

	/**
	 * No value is checked here, so a null address, status or priority is stored as given.
	 */
	public EmailAddress(final String emailAddress, final VerificationStatus verificationStatus, final EmailAddressPriorityType priorityType, boolean loginInd) {
		setEmailAddress(emailAddress);
		setVerificationStatus(verificationStatus);
		setPriorityType(priorityType);
		setLoginInd(loginInd);
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(final String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public VerificationStatus getVerificationStatus() {
		return verificationStatus;
	}

	public void setVerificationStatus(final VerificationStatus verificationStatus) {
		this.verificationStatus = verificationStatus;
	}

	public boolean isLoginInd() {
		return loginInd;
	}

	public void setLoginInd(final boolean loginInd) {
		this.loginInd = loginInd;
	}

	public EmailAddressPriorityType getPriorityType() {
		return priorityType;
	}

	public void setPriorityType(final EmailAddressPriorityType priorityType) {
		this.priorityType = priorityType;
	}
}
