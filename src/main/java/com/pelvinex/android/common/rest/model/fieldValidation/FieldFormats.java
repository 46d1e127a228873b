/*
 * Wraps the fieldFormats JSON array as a list of FieldFormat rule sets.
 */
package com.pelvinex.android.common.rest.model.fieldValidation;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FieldFormats {
    /**
     * Starts as an empty ArrayList, so a payload without the key yields an empty list; an explicit
     * JSON null, or null passed to the setter, replaces it with null.
     */
    @SerializedName("fieldFormats")
    private List<FieldFormat> fieldFormats = new ArrayList<FieldFormat>();

    public List<FieldFormat> getFieldFormats() {
        return fieldFormats;
    }

    public void setFieldFormats(List<FieldFormat> aFieldFormats) {
        this.fieldFormats = aFieldFormats;
    }
}
