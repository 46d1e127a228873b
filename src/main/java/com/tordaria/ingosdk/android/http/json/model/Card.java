/*
 * Card details held as public fields with no behavior or validation. The type is Serializable, and
 * its fixed serialVersionUID keeps the stream identifier stable when compatible fields are added.
 * The card is keyed both by a string token and by a numeric cardId.
 */
package com.tordaria.ingosdk.android.http.json.model;

import java.io.Serializable;

public final class Card
        implements Serializable
{
    //======================================================================
    // Public Members
    //======================================================================
	public String token;
	public String lastFour;
    public long cardId;
    public String cardType;
    public String bankName;
	public String nameOnCard;
	public int expiryMonth;
    //======================================================================
    // Serializable
    //======================================================================
    private static final long serialVersionUID = -2087129533997345425L;
}
