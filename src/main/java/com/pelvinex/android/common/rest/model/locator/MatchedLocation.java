/*
 * A place matched by a location search. It extends BaseLocationMetaData with a place name, a
 * geocode method and a type name.
 */
package com.pelvinex.android.common.rest.model.locator;

@SuppressWarnings("unused")
public class MatchedLocation extends BaseLocationMetaData {

    /**
     * A fixed public label string; placeName, geocodeMethod and typeName are plain strings with no
     * checks, and their setters accept null.
     */
    public static final String CURRENT_LOCATION = "Current Location";
    private String placeName;
    private String geocodeMethod;
    private String typeName;

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getGeocodeMethod() {
        return geocodeMethod;
    }

    public void setGeocodeMethod(String geocodeMethod) {
        this.geocodeMethod = geocodeMethod;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

}
