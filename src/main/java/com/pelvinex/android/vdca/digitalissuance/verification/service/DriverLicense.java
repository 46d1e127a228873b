/*
 * Carries a license number, state code and country code into the verification request;
 * createVerificationRequest passes null for the country.
 */
package com.pelvinex.android.vdca.digitalissuance.verification.service;

public class DriverLicense {

    private String driverLicenseNumber;

    private String stateCode;

    private String countryCode;

    public DriverLicense(String driverLicenseNumber, String stateCode, String countryCode) {
        this.driverLicenseNumber = driverLicenseNumber;
        this.stateCode = stateCode;
        this.countryCode = countryCode;
    }

}
