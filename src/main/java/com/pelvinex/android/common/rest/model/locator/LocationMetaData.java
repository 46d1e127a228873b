package com.pelvinex.android.common.rest.model.locator;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * A location found by the locator: its names, opening hours (one entry per weekday, hours1 to
 * hours7) and properties.
 */
@SuppressWarnings("unused")
public class LocationMetaData extends BaseLocationMetaData {

    private String locationName;
    private String placeName;
    private String merchantName;
    private String hours1;
    private String hours2;
    private String hours3;
    private String hours4;
    private String hours5;
    private String hours6;
    private String hours7;
    private List<LocationProperty> properties;

    public String getLocationName() {
        return locationName;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getHours1() {
        return hours1;
    }

    public List<String> getHoursList() {
        return Arrays.asList(hours1, hours2, hours3, hours4, hours5, hours6, hours7);
    }

    public boolean isHoursEmpty() {
        for (String hours : getHoursList()) {
            if (!TextUtils.isEmpty(hours)) {
                return false;
            }
        }
        return true;
    }

    public List<LocationProperty> getProperties() {
        return properties;
    }
}
