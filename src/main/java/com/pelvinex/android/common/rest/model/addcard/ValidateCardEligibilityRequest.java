/*
 * Request body naming a card prefix for an eligibility check: Gson writes resourceType, always
 * CARD_PREFIX, and resourceValue, the prefix given to the constructor.
 */
package com.pelvinex.android.common.rest.model.addcard;

import com.google.gson.annotations.SerializedName;

/**
 * Elibility Validation request.
 */
public class ValidateCardEligibilityRequest {

    /**
     * The initializer may use RESOURCE_TYPE although it is declared below, because a static final
     * String constant is resolved at compile time.
     */
    @SerializedName("resourceType")
    private String resourceType = RESOURCE_TYPE;

    @SerializedName("resourceValue")
    private String resourceValue;

    public static final String RESOURCE_TYPE = "CARD_PREFIX";

    public ValidateCardEligibilityRequest(String cardNumberPrefix) {
        this.resourceValue = cardNumberPrefix;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getResourceValue() {
        return resourceValue;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ValidateCardEligibilityRequest{");
        sb.append("resourceType = '").append(resourceType).append('\'');
        sb.append(",resourceValue = '").append(resourceValue).append('\'');
        sb.append("}");
        return sb.toString();
    }
}
