package com.pelvinex.android.common.rest.model.ViewElementPolicy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Validator {

    @SerializedName("field")
    @Expose
    private String field;

    @SerializedName("acceptance")
    @Expose
    private List<Acceptance> acceptance;

    public String getField() {
        return field;
    }

    public List<Acceptance> getAcceptance() {
        return acceptance;
    }
}
