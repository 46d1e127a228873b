/*
 * Status response wrapping one Customer model beside the inherited status code and description.
 */
package com.tordaria.ingosdk.android.http.json.response;

import com.tordaria.ingosdk.android.http.json.model.Customer;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

public final class MobileCustomerResponse extends MobileStatusResponse {

	public Customer customer;
}
