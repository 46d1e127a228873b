/*
 * Holds an SSN answer and a flag that tells whether it is only the last four digits.
 */
package com.pelvinex.android.vdca.digitalissuance.verification.service;

public class SocialSecurity {

    private boolean isLastFourOnly;

    private String ssn;

    public SocialSecurity(boolean isLastFourOnly, String ssn) {
        this.isLastFourOnly = isLastFourOnly;
        this.ssn = ssn;
    }
}
