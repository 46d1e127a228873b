/*
 * Status response to an authentication call, carrying a session token, user id, mobile number and
 * Customer model, plus boolean flags for states such as a required password change or a required
 * terms acceptance.
 */
package com.tordaria.ingosdk.android.http.json.response;

import com.tordaria.ingosdk.android.http.json.model.Customer;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

public final class MobileAuthResponse extends MobileStatusResponse {

	public boolean passwordChangeRequired;
	public boolean active;
	public boolean newUser;
	public Customer customer;
	public String sessionToken;
	public String mobileNumber;
	public String userId;
	public boolean frankingPending;
	public boolean inProgressDeposit;
	public boolean authenticated;
	public boolean termsAcceptanceRequired;
}
