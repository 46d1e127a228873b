/*
 * Lists the sources of a credential change; its single constant is the value ChangePasswordRequest
 * sets as updatedBy.
 */
package com.pelvinex.android.common.rest.model.managecontacts;

public enum CredentialEventSourceType {
	SELF_SERVICE_CHANGE_PASSWORD
}
