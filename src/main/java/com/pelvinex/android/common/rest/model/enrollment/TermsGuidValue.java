package com.pelvinex.android.common.rest.model.enrollment;

import java.io.Serializable;

/**
 * One accepted terms and conditions document, by its GUID.
 */
public class TermsGuidValue implements Serializable {
    private String guid;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
