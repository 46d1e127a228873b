package com.pelvinex.android.common.rest.model.vco;

/**
 * One checkout terms document; the enrolment accepts it by its guid.
 */
public class VcoTermsAndConditions {

    private String guid;

    public String getGuid() {
        return guid;
    }
}
