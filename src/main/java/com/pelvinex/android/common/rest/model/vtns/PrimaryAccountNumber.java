/*
 * Pairs a card's identifier with its masked number, read by Gson from the panGuid and
 * maskedCardNumber keys; toString prints both.
 */
package com.pelvinex.android.common.rest.model.vtns;

import com.google.gson.annotations.SerializedName;

public class PrimaryAccountNumber {

    @SerializedName("panGuid")
    private String panGuid;

    @SerializedName("maskedCardNumber")
    private String maskedCardNumber;

    public void setPanGuid(String panGuid) {
        this.panGuid = panGuid;
    }

    public String getPanGuid() {
        return panGuid;
    }

    public void setMaskedCardNumber(String maskedCardNumber) {
        this.maskedCardNumber = maskedCardNumber;
    }

    /**
     * Declared to return Object although the field is a String, so callers must cast it or call
     * toString to use the text.
     */
    public Object getMaskedCardNumber() {
        return maskedCardNumber;
    }

    @Override
    public String toString() {
        return
                "PrimaryAccountNumber{" +
                        "panGuid = '" + panGuid + '\'' +
                        ",maskedCardNumber = '" + maskedCardNumber + '\'' +
                        "}";
    }
}
