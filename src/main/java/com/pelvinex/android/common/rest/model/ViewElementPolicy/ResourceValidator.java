package com.pelvinex.android.common.rest.model.ViewElementPolicy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResourceValidator {

    @SerializedName("validator")
    @Expose
    private Validator validator;

    public Validator getValidator() {
        return validator;
    }
}
