/*
 * Carries one string and converts it to and from a JSON object using Gson's streaming API, relying
 * on JsonIntWriter and JsonIntReader for property keys. writeFields emits a single property under
 * key number 11. readFields takes the value from key number 165 and skips every other property.
 */
package com.pelvinex.cbp.external.common;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;

/**
 * Track 2 data record, decrypted
 */
public class Track2DataDec {

    /**
     *  Service code
     */
    @NullValueValidate
    private String svcCode;

    /**
     * @return the svcCode
     */
    public String getSvcCode() {
        return svcCode;
    }

    /**
     * @param value 
     * the svcCode to set
     */
    public void setSvcCode(String value) {
        svcCode = value;
    }

    public final void writeFields(JsonWriter out,
        JsonIntWriter book) throws IOException {
        out.beginObject();
        // reference check against this object, so the field is always written
        if ((Object) this != svcCode) {
            book.writeKey(out, 11);
            out.value(svcCode);
        }
        out.endObject();
    }

    public final void readFields(com.google.gson.stream.JsonReader in,
        JsonIntReader book) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            // Only 165 fills svcCode; a repeated key overwrites the earlier value, and a null sets
            // the field to null.
            int i = book.readValue(in);
            boolean available = in.peek() != JsonToken.NULL;
            switch (i) {
                case 165:
                    if (!available) {
                        svcCode = null;
                        in.nextNull();
                        break;
                    }
                    if (in.peek() != JsonToken.BOOLEAN) {
                        svcCode = in.nextString();
                    } else {
                        // A boolean is kept as text, so false becomes "false".
                        svcCode = Boolean.toString(in.nextBoolean());
                    }
                    break;
                default:
                    // Skipping unknown properties keeps the reader aligned for the next hasNext.
                    in.skipValue();
            }
        }
        in.endObject();
    }

}
