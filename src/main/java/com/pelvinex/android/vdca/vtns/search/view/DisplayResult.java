/*
 * Immutable value object for one country or state row in the search list, holding its display
 * text, the lowercase-matched search string, a subtext, numeric and alphabetic country codes, an
 * optional state code and a sort priority where lower means a better match.
 */
package com.pelvinex.android.vdca.vtns.search.view;

/**
 * Data about candidates to display, including search priority, searchable candidate string, display string and subtext representation.
 */
public class DisplayResult {

    private final String displayText;
    private final String searchString;
    private final String subText;
    private final String numericalCountryCode;
    /**
     * Lower values sort first in the filter. Defaults start at Integer.MAX_VALUE, so the first
     * match index found always replaces them.
     */
    private int priority;
    private final String countryCode;
    private final String stateCode;

    private DisplayResult(final String displayText, final int priority, final String searchString, final String subText, final String numericalCountryCode, String countryCode, String stateCode) {
        this.displayText = displayText;
        this.priority = priority;
        this.searchString = searchString;
        this.subText = subText;
        this.numericalCountryCode = numericalCountryCode;
        this.countryCode = countryCode;
        this.stateCode = stateCode;
    }

    /**
     * Arguments map positionally: subName becomes the search string and termsUrl becomes the
     * subtext. The priority is fixed at Integer.MAX_VALUE, so any later match index wins through
     * Math.min.
     */
    @SuppressWarnings("SameParameterValue")
    public static DisplayResult createDefault(final String name, final String subName, final String termsUrl, final String numericalCountryCode, final String countryCode, final String stateCode) {
        return new DisplayResult(name, Integer.MAX_VALUE, subName, termsUrl, numericalCountryCode, countryCode, stateCode);
    }

    public static DisplayResult create(String displayText, int priority, String searchString, String subText, String numericalCountryCode, String countryCode, String stateCode) {
        return new DisplayResult(displayText, priority, searchString, subText, numericalCountryCode, countryCode, stateCode);
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getSearchString() {
        return searchString;
    }

    public int getPriority() {
        return priority;
    }

    public String getSubText() {
        return subText;
    }

    public String getNumericalCountryCode() {
        return numericalCountryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getStateCode() {
        return stateCode;
    }
}
