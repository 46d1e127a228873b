package com.pelvinex.cbp.external.common;

/**
 * A month and year, as the server sends them.
 */
public class ExpirationDate {
    private String month;
    private String year;

    public String getMonth() {
        return month;
    }

    public void setMonth(String value) {
        month = value;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String value) {
        year = value;
    }
}
