package com.pelvinex.android.common.rest.model.alerts;

import java.io.Serializable;

/**
 * A key/value setting of an offering, such as its "ThresholdAmount".
 */
public class OfferingProperty implements Serializable {

    private String key;

    private String value;

    public OfferingProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
