package com.pelvinex.android.common.utils;

/**
 * One name=value pair of a form-encoded body; pairs sort by name, then by value, so a body can be
 * put in a canonical order before it is signed.
 */
public class FormUrlEncodedData implements Comparable<FormUrlEncodedData> {

    private final String key;
    private final String value;

    public FormUrlEncodedData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public int compareTo(FormUrlEncodedData other) {
        int byKey = key.compareTo(other.key);
        return byKey != 0 ? byKey : value.compareTo(other.value);
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
