package com.tordaria.ingosdk.android.http.json.model;

import java.io.Serializable;

/**
 * Serializable customer holder with a fixed serialVersionUID. customerId is an int.
 */
public final class Customer
        implements Serializable
{
	//======================================================================
    // Public Members
    //======================================================================
    public int customerId;
    public int accountType;
    public String email;
    public String phoneNumber;
    public String firstName;
    public String lastName;
	public String postalCode;
    
	//======================================================================
    // Serializable
    //======================================================================
    private static final long serialVersionUID = -3506021849896212999L;
}
