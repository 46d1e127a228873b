/*
 * Holds the birth-date answer, as entered, for the verification request.
 */
package com.pelvinex.android.vdca.digitalissuance.verification.service;

public class BirthDate {

    private String birthDate;

    public BirthDate(String birthDate) {
        this.birthDate = birthDate;
    }
}
