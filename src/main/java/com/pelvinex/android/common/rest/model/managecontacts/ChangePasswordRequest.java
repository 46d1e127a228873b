/*
 * Carries a password change: the current and new credential strings plus two fixed markers. The
 * constructor takes the current value first and the new one second, and always sets the credential
 * type to PASSWORD and the source to SELF_SERVICE_CHANGE_PASSWORD. The setters can overwrite any
 * of these values afterwards.
 */
package com.pelvinex.android.common.rest.model.managecontacts;

import com.pelvinex.android.common.rest.model.enrollment.CredentialType;

public class ChangePasswordRequest {

	private String newCredential;
	private String currentCredential;
	private CredentialType credentialType;
	private CredentialEventSourceType updatedBy;

	/**
	 * Argument order matters: both are plain Strings, so swapping them would store the new
	 * password as the current one without any compile error.
	 */
	public ChangePasswordRequest(final String currentPassword, final String newPassword) {
		setCurrentCredential(currentPassword);
		setNewCredential(newPassword);
		setCredentialType(CredentialType.PASSWORD);
		setUpdatedBy(CredentialEventSourceType.SELF_SERVICE_CHANGE_PASSWORD);
	}

	public String getNewCredential() {
		return newCredential;
	}

	public void setNewCredential(final String newCredential) {
		this.newCredential = newCredential;
	}

	public String getCurrentCredential() {
		return currentCredential;
	}

	public void setCurrentCredential(final String currentCredential) {
		this.currentCredential = currentCredential;
	}

	public CredentialType getCredentialType() {
		return credentialType;
	}

	public void setCredentialType(final CredentialType credentialType) {
		this.credentialType = credentialType;
	}

	public CredentialEventSourceType getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(final CredentialEventSourceType updatedBy) {
		this.updatedBy = updatedBy;
	}
}
