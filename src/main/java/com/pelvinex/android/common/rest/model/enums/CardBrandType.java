/*
 * Card brand names; the constants carry no extra data or behaviour.
 */
package com.pelvinex.android.common.rest.model.enums;

public enum CardBrandType {

	VISA,
	MCARD,
	DISC,
	AMEX,
	JCB,
	PROP;//Proprietary
}
