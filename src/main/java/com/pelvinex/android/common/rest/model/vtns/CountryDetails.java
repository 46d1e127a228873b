/*
 * Models one country with its codes, a decline-threshold flag and its states, and reads and writes
 * itself as a JSON object through Gson's streaming reader and writer. Field names are never
 * written as text here: toJson and fromJson pass integer indices to JsonIntWriter and
 * JsonIntReader. The state list is handed to a Gson adapter chosen by StateListTypeToken. toJson
 * and fromJson use different index numbers for the same field, so each method must stay in step
 * with its own name mapping.
 */
package com.pelvinex.android.common.rest.model.vtns;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.bindings.AdapterResolver;
import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;
import app.bindings.StateListTypeToken;

public class CountryDetails {

    private String countryNumericalCode;

    private String vtnsCountryNumericalCode;

    /**
     * Primitive, so it defaults to false and toJson always writes it, unlike the other fields.
     */
    private boolean declineThresholdSupported;

    private String countryCode;

    private String countryName;

    /**
     * Null when absent; toJson then omits the key, and fromJson sets it back to null on an
     * explicit JSON null.
     */
    private List<State> states;


    public void setCountryNumericalCode(String countryNumericalCode) {
        this.countryNumericalCode = countryNumericalCode;
    }

    public String getCountryNumericalCode() {
        return countryNumericalCode;
    }

    public void setVtnsCountryNumericalCode(String vtnsCountryNumericalCode) {
        this.vtnsCountryNumericalCode = vtnsCountryNumericalCode;
    }

    public String getVtnsCountryNumericalCode() {
        return vtnsCountryNumericalCode;
    }

    public void setDeclineThresholdSupported(boolean declineThresholdSupported) {
        this.declineThresholdSupported = declineThresholdSupported;
    }

    public boolean isDeclineThresholdSupported() {
        return declineThresholdSupported;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryName() {
        return countryName;
    }

    public List<State> getStates() {
        return states;
    }

    public void setStates(List<State> states) {
        this.states = states;
    }

    // Writes the non-null fields; field names are written by index through the name writer.
    public final void toJson(Gson gson, JsonWriter writer, JsonIntWriter nameWriter) throws IOException {
        writer.beginObject();
        if (countryNumericalCode != null) {
            // The name is passed as an index that the writer resolves, so the number must match
            // the writer's mapping for this field.
            nameWriter.writeName(writer, 207);
            writer.value(countryNumericalCode);
        }
        if (vtnsCountryNumericalCode != null) {
            nameWriter.writeName(writer, 185);
            writer.value(vtnsCountryNumericalCode);
        }
        // Written without a null check because a boolean cannot be null, so every written object
        // carries this key.
        nameWriter.writeName(writer, 53);
        writer.value(declineThresholdSupported);
        if (countryCode != null) {
            nameWriter.writeName(writer, 222);
            writer.value(countryCode);
        }
        if (countryName != null) {
            nameWriter.writeName(writer, 233);
            writer.value(countryName);
        }
        if (this.states != null) {
            nameWriter.writeName(writer, 94);
            // A fresh type token tells the resolver the element type, since the list's generic
            // type is erased at runtime.
            StateListTypeToken typeToken = new StateListTypeToken();
            List<State> states = this.states;
            AdapterResolver.getAdapter(gson, typeToken, states).write(writer, states);
        }
        writer.endObject();
    }

    // Reads the fields by name index; string fields also accept booleans, unknown names are skipped.
    public final void fromJson(Gson gson, JsonReader reader, JsonIntReader nameReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // The returned index picks the branch below; any index without a case falls to the
            // default branch and its value is skipped.
            int nameIndex = nameReader.readName(reader);
            int present;
            // Peeks once before the switch so every branch knows whether the value is a JSON null,
            // which must still be consumed with nextNull to keep the reader in step.
            if (reader.peek() != JsonToken.NULL) {
                present = 1;
            } else {
                present = 0;
            }
            switch (nameIndex) {
                case 70:
                    if (present != 0) {
                        // A boolean token is turned into text, so a JSON true becomes the string
                        // "true"; any other token goes to nextString, which Gson's reader also
                        // accepts for numbers.
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            countryCode = reader.nextString();
                            continue;
                        }
                        countryCode = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    countryCode = null;
                    reader.nextNull();
                    continue;
                case 104:
                    if (present != 0) {
                        // The raw cast drops the adapter's generic result type; the element type
                        // comes from the token.
                        states = (List) gson.getAdapter(new StateListTypeToken()).read(reader);
                        continue;
                    }
                    states = null;
                    reader.nextNull();
                    continue;
                case 118:
                    if (present != 0) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            countryName = reader.nextString();
                            continue;
                        }
                        countryName = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    countryName = null;
                    reader.nextNull();
                    continue;
                case 127:
                    if (present != 0) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            vtnsCountryNumericalCode = reader.nextString();
                            continue;
                        }
                        vtnsCountryNumericalCode = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    vtnsCountryNumericalCode = null;
                    reader.nextNull();
                    continue;
                case 140:
                    if (present != 0) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            countryNumericalCode = reader.nextString();
                            continue;
                        }
                        countryNumericalCode = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    countryNumericalCode = null;
                    reader.nextNull();
                    continue;
                case 191:
                    if (present != 0) {
                        // Reads through Gson's Boolean adapter, and the result is unboxed into the
                        // primitive field.
                        declineThresholdSupported = gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    // On null the flag keeps its current value, false on a fresh object, because a
                    // primitive cannot hold null.
                    reader.nextNull();
                    continue;
                default:
                    // skipValue consumes the whole value, including nested objects and arrays, so
                    // an unmapped key does not break the parse.
                    reader.skipValue();
                    continue;
            }
        }
        reader.endObject();
    }

}
