package com.pelvinex.cbp.external.common;

import java.util.List;
import java.util.ArrayList;

/**
 * Dynamic (limited-use) parameters of a token: its key, key index, counters and limits.
 */
public class DynParams {
    private String api;
    private int sc;
    private int maxPmts;
    private long keyExpTS;
    private String encKeyInfo;
    private String dki;
    private List<String> tvls = new ArrayList<>();

    public String getApi() {
        return api;
    }

    public void setApi(String value) {
        api = value;
    }

    public int getSc() {
        return sc;
    }

    public void setSc(int value) {
        sc = value;
    }

    public int getMaxPmts() {
        return maxPmts;
    }

    public void setMaxPmts(int value) {
        maxPmts = value;
    }

    public long getKeyExpTS() {
        return keyExpTS;
    }

    public void setKeyExpTS(long value) {
        keyExpTS = value;
    }

    public String getEncKeyInfo() {
        return encKeyInfo;
    }

    public void setEncKeyInfo(String value) {
        encKeyInfo = value;
    }

    public String getDki() {
        return dki;
    }

    public void setDki(String value) {
        dki = value;
    }

    public List<String> getTvls() {
        return tvls;
    }

    public void setTvls(List<String> value) {
        tvls = value;
    }
}
