package com.pelvinex.android.vdca.vtns.model;

import java.io.Serializable;

/**
 * One state of a country in the search list: its name and code, the "State, Country" text shown
 * and the text the search matches against. Serializable so that Country can write it to a Parcel.
 */
public class StateSearchModel implements Serializable {
    private String stateName;
    private String stateCode;
    private String stateDisplayName;
    private String searchString;

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getStateDisplayName() {
        return stateDisplayName;
    }

    public void setStateDisplayName(String stateDisplayName) {
        this.stateDisplayName = stateDisplayName;
    }

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }
}
