package com.pelvinex.android.vdca.digitalissuance.verification.service;

/**
 * The phone number answer; the presenter passes a null country code.
 */
public class PhoneNumber {

    private String phoneNumber;

    private String countryCode;

    public PhoneNumber(String phoneNumber, String countryCode) {
        this.phoneNumber = phoneNumber;
        this.countryCode = countryCode;
    }
}
