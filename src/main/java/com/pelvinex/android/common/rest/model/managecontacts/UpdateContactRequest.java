/*
 * Carries an email address and its priority type for a contact update.
 */
package com.pelvinex.android.common.rest.model.managecontacts;

import com.pelvinex.android.common.rest.model.enums.EmailAddressPriorityType;

public class UpdateContactRequest {

	private String emailAddress;
	private EmailAddressPriorityType priorityType;

	/**
	 * Sets only the priority, so emailAddress stays null.
	 */
	public UpdateContactRequest(final EmailAddressPriorityType priorityType) {
		setPriorityType(priorityType);
	}

	/**
	 * Assigns both fields directly, which has the same effect as calling the setter; neither value
	 * is checked.
	 */
	public UpdateContactRequest(final String emailAddress, final EmailAddressPriorityType priorityType) {
		this.emailAddress = emailAddress;
		this.priorityType = priorityType;
	}

	public EmailAddressPriorityType getPriorityType() {
		return priorityType;
	}

	public void setPriorityType(final EmailAddressPriorityType priorityType) {
		this.priorityType = priorityType;
	}
}
