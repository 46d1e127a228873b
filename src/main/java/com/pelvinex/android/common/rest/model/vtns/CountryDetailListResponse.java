/*
 * Carries the list of CountryDetails that Gson reads from the countryDetailList key; toString
 * prints the list through the list's own toString, wrapped in quotes.
 */
package com.pelvinex.android.common.rest.model.vtns;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountryDetailListResponse {

    @SerializedName("countryDetailList")
    private List<CountryDetails> countryDetailList;

    public void setCountryDetailList(List<CountryDetails> countryDetailList) {
        this.countryDetailList = countryDetailList;
    }

    /**
     * Returns the stored list itself, which stays null when the key was absent from the response.
     */
    public List<CountryDetails> getCountryDetailList() {
        return countryDetailList;
    }

    @Override
    public String toString() {
        return "CountryDetailListResponse{" +
                "countryDetailList = '" + countryDetailList + '\'' +
                "}";
    }
}
