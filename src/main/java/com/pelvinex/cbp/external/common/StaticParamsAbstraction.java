package com.pelvinex.cbp.external.common;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.bindings.JsonIntWriter;

/**
 * Static parameters shared by every AID of a token: the country and the track 2 service code.
 */
public abstract class StaticParamsAbstraction implements StaticParamsReperso {
    private String countryCode;
    private Track2DataDec track2DataDec;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String value) {
        countryCode = value;
    }

    public Track2DataDec getTrack2DataDec() {
        return track2DataDec;
    }

    public void setTrack2DataDec(Track2DataDec value) {
        track2DataDec = value;
    }

    /** Writes the country code into the object the subclass has opened. */
    public void writeFields(Gson gson, JsonWriter out, JsonIntWriter writer) throws IOException {
        out.name("countryCode").value(countryCode);
    }

    /** Reads the value of a key the subclass did not know; this class keeps none of them. */
    public void readFields(Gson gson, JsonReader in, int key) throws IOException {
        in.skipValue();
    }
}
