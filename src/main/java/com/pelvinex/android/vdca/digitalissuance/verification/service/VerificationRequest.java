package com.pelvinex.android.vdca.digitalissuance.verification.service;

/**
 * The answers to the identity questions; an unasked question stays null and is left out of the
 * JSON body.
 */
public class VerificationRequest {

    private PhoneNumber phoneNumber;

    private SocialSecurity socialSecurity;

    private DriverLicense driverLicense;

    private BirthDate birthDate;

    private MothersMaidenName mothersMaidenName;

    public VerificationRequest(PhoneNumber phoneNumber, SocialSecurity socialSecurity, DriverLicense driverLicense,
                               BirthDate birthDate, MothersMaidenName mothersMaidenName) {
        this.phoneNumber = phoneNumber;
        this.socialSecurity = socialSecurity;
        this.driverLicense = driverLicense;
        this.birthDate = birthDate;
        this.mothersMaidenName = mothersMaidenName;
    }
}
