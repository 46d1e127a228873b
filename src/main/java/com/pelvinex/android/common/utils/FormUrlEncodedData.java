package com.pelvinex.android.common.utils;

/**
 * One "name=value" pair of a form-url-encoded body; pairs sort by name, then by value.
 */
public class FormUrlEncodedData implements Comparable<FormUrlEncodedData> {

    private final String name;
    private final String value;

    public FormUrlEncodedData(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public int compareTo(FormUrlEncodedData other) {
        int byName = name.compareTo(other.name);
        return byName != 0 ? byName : value.compareTo(other.value);
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
