package com.pelvinex.android.common.rest.model.ViewElementPolicy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Acceptance {

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("items")
    @Expose
    private List<Item> items;

    public String getType() {
        return type;
    }

    public List<Item> getItems() {
        return items;
    }
}
