/*
 * Status response whose payload is a list of KeyValuePair models rather than bare strings, beside
 * the inherited status fields.
 */
package com.tordaria.ingosdk.android.http.json.response;

import com.tordaria.ingosdk.android.http.json.model.KeyValuePair;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

import java.util.List;

public final class StringListResponse extends MobileStatusResponse {

	public List<KeyValuePair> keyValuePairs;
}
