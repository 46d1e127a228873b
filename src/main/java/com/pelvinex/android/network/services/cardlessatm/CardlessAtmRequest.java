/*
 * Holds six string fields marked with Gson's Expose, so each is kept when Gson is set to skip
 * fields without that annotation.
 */
package com.pelvinex.android.network.services.cardlessatm;

import com.google.gson.annotations.Expose;

public class CardlessAtmRequest {
    @Expose
    private String cardPrefix;
    @Expose
    private String expirationDate;
    @Expose
    private String createAndDeliverOTP;
    @Expose
    private String otpRequestId;
    @Expose
    private String productType;
    @Expose
    private String primaryAccountNumber;
}
