/*
 * Gson model for a response carrying a list of ResourceValidator entries, read from the JSON key
 * resourceValidators; the list stays null when the key is absent, and the setter replaces it
 * outright.
 */
package com.pelvinex.android.common.rest.model.ViewElementPolicy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * ResourceValidationResponse
 */

public class ResourceValidationResponse {
    @SerializedName("resourceValidators")
    @Expose
    private List<ResourceValidator> resourceValidators = null;

    /**
     * @return List<ResourceValidator>
     */
    public List<ResourceValidator> getResourceValidators() {
        return resourceValidators;
    }

    /**
     * @param resourceValidators This attribute indicates nested characterristics of ResourceValidators
     */
    public void setResourceValidators(List<ResourceValidator> resourceValidators) {
        this.resourceValidators = resourceValidators;
    }

}
