/*
 * Key and value pair that DdtDeviceInfoRequest adds to its attributes list; the no-argument
 * constructor leaves both null.
 */
package com.pelvinex.android.common.rest.model.applicationlaunch;

public class DdtAttributes {

    private String key;

    private String value;

    public DdtAttributes(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public DdtAttributes() {}
}
