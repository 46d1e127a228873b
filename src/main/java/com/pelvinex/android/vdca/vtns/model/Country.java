/*
 * A parcelable record for one country: its name, several codes, optional state entries, a search
 * string, subtext and a has-states flag. It is written to and rebuilt from a Parcel so it can
 * travel in a Bundle or Intent. writeToParcel and the Parcel constructor must handle the fields in
 * exactly the same order and with the same types.
 */
package com.pelvinex.android.vdca.vtns.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Country implements Parcelable {
    private String countryName;
    private String countryCode;
    private String countryNumericalCode;
    private String vtnsCountryNumericalCode;
    private List<StateSearchModel> stateSearchModels;
    private String searchString;
    private String countrySubText;

    private boolean hasStates;

    public Country() {
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. Any field added to one side must be
     * added at the same position on the other, or every later field will be read from the wrong
     * bytes.
     */
    protected Country(Parcel source) {
        this.countryName = source.readString();
        this.countryCode = source.readString();
        this.countryNumericalCode = source.readString();
        this.vtnsCountryNumericalCode = source.readString();
        // The reader always starts from a new list, so after a round trip stateSearchModels is
        // never null, even if the written list was null.
        this.stateSearchModels = new ArrayList<>();
        // The StateSearchModel class loader lets the Parcel rebuild the list's elements as that
        // type.
        source.readList(this.stateSearchModels, StateSearchModel.class.getClassLoader());
        this.searchString = source.readString();
        this.countrySubText = source.readString();
        // hasStates is stored as one byte; any non-zero value reads back as true.
        this.hasStates = source.readByte() != 0;
    }

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCountryNumericalCode(String countryNumericalCode) {
        this.countryNumericalCode = countryNumericalCode;
    }

    public List<StateSearchModel> getStateSearchModels() {
        return stateSearchModels;
    }

    public void setStateSearchModels(List<StateSearchModel> stateSearchModels) {
        this.stateSearchModels = stateSearchModels;
    }

    public void setHasStates(boolean hasStates) {
        this.hasStates = hasStates;
    }

    public boolean isHasStates() {
        return hasStates;
    }

    public String getCountrySubText() {
        return countrySubText;
    }

    public String getVtnsCountryNumericalCode() {
        return vtnsCountryNumericalCode;
    }

    public void setVtnsCountryNumericalCode(String vtnsCountryNumericalCode) {
        this.vtnsCountryNumericalCode = vtnsCountryNumericalCode;
    }

    public void setCountrySubText(String countrySubText) {
        this.countrySubText = countrySubText;
    }

    @Override
    public int describeContents() {
        // Zero means that no file descriptors are carried in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.countryName);
        dest.writeString(this.countryCode);
        dest.writeString(this.countryNumericalCode);
        dest.writeString(this.vtnsCountryNumericalCode);
        // Same order and list format as read by Country(Parcel)
        dest.writeList(stateSearchModels);
        dest.writeString(this.searchString);
        dest.writeString(this.countrySubText);
        // Writes true as 1 and false as 0, which matches the readByte() != 0 test in the
        // constructor.
        dest.writeByte((byte) (this.hasStates ? 1 : 0));
    }

    /**
     * Android looks up this static field by the name CREATOR when it rebuilds a Country from a
     * Parcel.
     */
    public static final Parcelable.Creator<Country> CREATOR = new Parcelable.Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel source) {
            return new Country(source);
        }

        @Override
        public Country[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null; the platform fills
            // them.
            return new Country[size];
        }
    };
}
