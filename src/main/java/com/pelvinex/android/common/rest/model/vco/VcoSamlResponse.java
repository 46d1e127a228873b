package com.pelvinex.android.common.rest.model.vco;

/**
 * The SAML assertion that the checkout web page is opened with.
 */
public class VcoSamlResponse {

    private String samlResponse;

    public String getSamlResponse() {
        return samlResponse;
    }
}
