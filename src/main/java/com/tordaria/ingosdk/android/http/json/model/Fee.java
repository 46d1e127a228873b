/*
 * Serializable set of cent amounts describing one fee. The explicit empty constructor leaves every
 * field at 0 until it is filled in.
 */
package com.tordaria.ingosdk.android.http.json.model;

import java.io.Serializable;

public class Fee
	implements Serializable
{
    //======================================================================
	public Fee()
	{		
	}
	public long amountCents;
	public long flatCents;
	public long maximumCents;
	public long minimumCents;
    //======================================================================
    // Serializable
    //======================================================================
    private static final long serialVersionUID = 3993614087767597527L;
}
