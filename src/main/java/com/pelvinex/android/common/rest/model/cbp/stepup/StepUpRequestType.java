package com.pelvinex.android.common.rest.model.cbp.stepup;

/**
 * StepUp Verification code type
 *
 */
public enum StepUpRequestType {
	/**
	 * Reordering these constants changes their ordinal values.
	 */
	OTPSMS,
	OTPEMAIL,
	CUSTOMERSERVICE
}
