/*
 * Serializable list of Fee entries with a separate feeCount. Nothing here keeps feeCount equal to
 * fees.size(), and fees stays null until it is set.
 */
package com.tordaria.ingosdk.android.http.json.model;

import java.io.Serializable;
import java.util.List;

public final class ProcessingFee
        implements Serializable
{
	//======================================================================
    // Public Members
    //======================================================================
	public int feeCount;
	public List<Fee> fees;

	//======================================================================
    // Serializable
    //======================================================================
    private static final long serialVersionUID = 3993614087767597527L;
}
