/*
 * Models a state's name and code, and reads and writes itself as a JSON object through Gson's
 * streaming API, with field names passed as integer indices to JsonIntWriter and JsonIntReader.
 * CountryDetails holds a list of these. toJson leaves out null fields, and fromJson accepts
 * strings, booleans stored as text, and explicit nulls.
 */
package com.pelvinex.android.common.rest.model.vtns;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;

public class State {

    private String stateName;

    private String stateCode;

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getStateCode() {
        return stateCode;
    }

    // Writes the non-null fields; field names are written by index through the name writer.
    public final void toJson(JsonWriter writer, JsonIntWriter nameWriter) throws IOException {
        writer.beginObject();
        if (stateName != null) {
            // The index written for a field here is not the one fromJson reads for it, so each
            // must match its own mapping.
            nameWriter.writeName(writer, 137);
            writer.value(stateName);
        }
        if (stateCode != null) {
            nameWriter.writeName(writer, 124);
            writer.value(stateCode);
        }
        writer.endObject();
    }

    // Reads the fields by name index; booleans are accepted as strings, unknown names are skipped.
    public final void fromJson(JsonReader reader, JsonIntReader nameReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int nameIndex = nameReader.readName(reader);
            int present;
            // Checked before dispatch so each branch can consume an explicit null with nextNull
            // and leave the reader positioned at the next name.
            if (reader.peek() != JsonToken.NULL) {
                present = 1;
            } else {
                present = 0;
            }
            switch (nameIndex) {
                case 40:
                    if (present != 0) {
                        // Example: a JSON false is stored as the string "false"; strings and
                        // numbers go through nextString instead.
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            stateCode = reader.nextString();
                            continue;
                        }
                        stateCode = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    stateCode = null;
                    reader.nextNull();
                    continue;
                case 233:
                    if (present != 0) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            stateName = reader.nextString();
                            continue;
                        }
                        stateName = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    stateName = null;
                    reader.nextNull();
                    continue;
                default:
                    // Drops the value of any name without a case, including whole nested objects
                    // or arrays.
                    reader.skipValue();
                    continue;
            }
        }
        reader.endObject();
    }

}
