/*
 * Wraps the mother's maiden name answer as a single string for the verification request.
 */
package com.pelvinex.android.vdca.digitalissuance.verification.service;

public class MothersMaidenName {

    private String mothersMaidenName;

    public MothersMaidenName(String mothersMaidenName) {
        this.mothersMaidenName = mothersMaidenName;
    }

}
