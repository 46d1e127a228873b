package com.pelvinex.android.common.rest.model.ViewElementPolicy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Item {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("constraint")
    @Expose
    private String constraint;

    @SerializedName("pattern")
    @Expose
    private String pattern;

    @SerializedName("value")
    @Expose
    private String value;

    @SerializedName("errorCode")
    @Expose
    private String errorCode;

    public String getName() {
        return name;
    }

    public String getConstraint() {
        return constraint;
    }

    public String getPattern() {
        return pattern;
    }

    public String getValue() {
        return value;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
