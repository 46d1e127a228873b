package com.pelvinex.android.common.rest.model.locator;

import java.io.Serializable;

/**
 * A named feature of a location, such as wheelchair access.
 */
@SuppressWarnings("unused")
public class LocationProperty implements Serializable {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
