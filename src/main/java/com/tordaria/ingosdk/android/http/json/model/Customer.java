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
    public String customerId;
    public int accountType;
    public String email;
    public String phoneNumber;
    public String firstName;
    public String lastName;
	public String postalCode;
    /** KYC level: 2 business to verify, 3 can't be verified. */
    public int stateCode;
    /** KYC verification: 300 failed, 400 manual review needed, 500 documents in review. */
    public int verificationStatus;
    public int customerStatus;
    
	//======================================================================
    // Serializable
    //======================================================================
    private static final long serialVersionUID = -3506021849896212999L;
}
