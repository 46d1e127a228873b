/*
 * Status response carrying a list of Card models beside the inherited status fields.
 */
package com.tordaria.ingosdk.android.http.json.response;

import com.tordaria.ingosdk.android.http.json.model.Card;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

import java.util.List;

public final class MobileCardResponse extends MobileStatusResponse {

	public List<Card> cards;
}
