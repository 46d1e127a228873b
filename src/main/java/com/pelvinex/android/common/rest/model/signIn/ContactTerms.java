package com.pelvinex.android.common.rest.model.signIn;

import java.io.Serializable;

/**
 * Terms and conditions pending on a contact, by GUID.
 */
public class ContactTerms implements Serializable {
    private String guid;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
