package com.pelvinex.android.common.rest.model.enums;

/**
 * Enum class for Enumerating verification status values and their stored codes
 *
 */
public enum VerificationStatus {
    VERIFIED("Y"),
    UNVERIFIED("N");

    private String dbValue;

    private VerificationStatus(String dbVlaue){
        this.dbValue = dbVlaue;
    }

    /**
     * Returns the stored code, "Y" for VERIFIED and "N" for UNVERIFIED.
     */
    public final String dbValue(){
        return dbValue;
    }
}
