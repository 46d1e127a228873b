package com.dortanix.mla.service.location;

/**
 * Whether a location event is sent or discarded, with the shedding rules that decided it.
 */
public class LocationFilterResult {

    public enum FilterResult {
        SEND_LOCATION,
        DISCARD_LOCATION
    }

    private FilterResult filterResult;
    private String description;

    public LocationFilterResult() {
    }

    public LocationFilterResult(FilterResult filterResult) {
        this.filterResult = filterResult;
    }

    public FilterResult getFilterResult() {
        return filterResult;
    }

    public void setFilterResult(FilterResult filterResult) {
        this.filterResult = filterResult;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
