/*
 * Request that registers a payment card: on top of the RequestContainingGeoLocation fields it
 * holds the cardholder's first and last name, card number, CVV, expiration date, address line,
 * postal and billing codes and a nickname, shows the register-card text and expects a
 * MobileCardResponse.
 */
package com.tordaria.ingosdk.android.http.json.request;

import android.content.Context;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.json.request.base.RequestContainingGeoLocation;
import com.tordaria.ingosdk.android.http.json.response.MobileCardResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

/**
 * -------------------------------------------------------------------
 * RegisterCardRequest - JSON Request for RegisterCard 
 * -------------------------------------------------------------------
 *
 */
public final class RegisterCardRequest extends RequestContainingGeoLocation {

	/**
	 * If instances are stored through Java serialization, changing this value makes previously
	 * stored instances fail to load.
	 */
	private static final long serialVersionUID = 8118922477530108688L;
	
	public String firstName;
	public String lastName;
	public String cardNumber;
	public String cvv;
	public String expirationDate;
	public String addressLine;
	public String postalCode;
	public String billingZip;
	public String nickname;

	@Override
	public final String getMethodName() {
		return "RegisterCard";
	}

	@Override
	public final String getProgressMessage(Context context) {
		return context.getString(R.string.json_request_register_card);
	}

	@Override
	public final Class<? extends MobileStatusResponse> getResponseClass() {
		return MobileCardResponse.class;
	}
}
