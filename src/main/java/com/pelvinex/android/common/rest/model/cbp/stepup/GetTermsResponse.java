package com.pelvinex.android.common.rest.model.cbp.stepup;

/**
 * The terms to show before an SMS code is sent for a card.
 */
public class GetTermsResponse {
    private String termsAndConditionsID;
    private Content[] content;

    public String getTermsAndConditionsID() {
        return termsAndConditionsID;
    }

    public void setTermsAndConditionsID(String value) {
        termsAndConditionsID = value;
    }

    public Content[] getContent() {
        return content;
    }

    public void setContent(Content[] value) {
        content = value;
    }
}
