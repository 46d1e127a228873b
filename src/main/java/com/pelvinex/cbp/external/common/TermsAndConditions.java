/*
 * Holds two string values and moves them to and from a JSON object using Gson's streaming reader
 * and writer, with property keys handled through the JsonIntWriter or JsonIntReader passed in.
 * writeFields emits both values, nulls included. readFields walks an object, maps each key to an
 * integer through the reader book and fills the matching field.
 */
package com.pelvinex.cbp.external.common;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;

/**
 * Terms And Conditions for Token
 */
public class TermsAndConditions {

    /**
     * Id of the terms and conditions document
     */
    private String id;

    /**
     * Date of the terms and conditions
     */
    private String date;

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param value the id to set
     */
    public void setId(String value) {
        id = value;
    }

    /**
     * @return the date
     */
    public String getDate() {
        return date;
    }

    /**
     * @param value the date to set
     */
    public void setDate(String value) {
        date = value;
    }

    public final void writeFields(com.google.gson.stream.JsonWriter out,
        JsonIntWriter book) throws IOException {
        out.beginObject();
        // reference check against this object, so the field is always written
        if ((Object) this != id) {
            // Key 216 is turned into a property name by book; a null id is passed to out.value
            // unchanged.
            book.writeKey(out, 216);
            out.value(id);
        }
        if ((Object) this != date) {
            book.writeKey(out, 189);
            out.value(date);
        }
        out.endObject();
    }

    /**
     * The reader must sit at an object start, and it is left just past the closing brace; if a key
     * repeats, the last value wins.
     */
    public final void readFields(com.google.gson.stream.JsonReader in,
        JsonIntReader book) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            // Only 43 fills id and only 78 fills date; these numbers are independent of the ones
            // passed to writeKey.
            int i = book.readValue(in);
            boolean available = in.peek() != JsonToken.NULL;
            switch (i) {
                case 43:
                    if (!available) {
                        id = null;
                        // The null token must still be consumed, or the next hasNext would see it.
                        in.nextNull();
                        break;
                    }
                    // Strings and numbers both come through nextString, so 17 becomes "17", and
                    // true becomes "true"; an object or array makes nextString throw.
                    if (in.peek() != JsonToken.BOOLEAN) {
                        id = in.nextString();
                    } else {
                        id = Boolean.toString(in.nextBoolean());
                    }
                    break;
                case 78:
                    if (!available) {
                        date = null;
                        in.nextNull();
                        break;
                    }
                    if (in.peek() != JsonToken.BOOLEAN) {
                        date = in.nextString();
                    } else {
                        date = Boolean.toString(in.nextBoolean());
                    }
                    break;
                default:
                    // Unknown properties are skipped whole, nested values included.
                    in.skipValue();
            }
        }
        in.endObject();
    }

}
