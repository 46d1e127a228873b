/*
 * Holds two string fields and four Indices fields and converts them to and from a compact JSON
 * object whose keys are integer ids rather than field names. writeJson emits each field under its
 * id through JsonIntWriter and serializes the Indices values with adapters from AdapterResolver.
 * readJson walks the object and turns each key into an int through JsonIntReader. It then switches
 * on that number to fill one field, and skips values under ids it does not recognize. Both methods
 * need a Gson instance to supply the Indices adapters.
 */
package com.pelvinex.android.common.rest.model.cloning;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.bindings.AdapterResolver;
import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;

public class TransformationLogic {

    private String action;
    private String operation;
    /**
     * base SBox value 1
     */
    private Indices baseSBoxValue1;
    /**
     * base SBox value 2
     */
    private Indices baseSBoxValue2;
    private Indices nonce;
    private Indices relation;

    public String getAction() {
        return action;
    }

    public String getOperation() {
        return operation;
    }

    /**
     * base SBox value 1
     */
    public Indices getBaseSBoxValue1() {
        return baseSBoxValue1;
    }

    /**
     * base SBox value 2
     */
    public Indices getBaseSBoxValue2() {
        return baseSBoxValue2;
    }

    public Indices getNonce() {
        return nonce;
    }

    public Indices getRelation() {
        return relation;
    }

    /**
     * Writes one JSON object. The caller supplies the Gson used for adapter lookup and the
     * JsonIntWriter that encodes each integer key.
     */
    public final void writeJson(Gson context, JsonWriter writer, JsonIntWriter jsonIntWriter) throws IOException {
        writer.beginObject();
        if ((Object) this != action) {
            // writeKey produces the key from the id 178, not from the field name.
            jsonIntWriter.writeKey(writer, 178);
            writer.value(action);
        }

        if ((Object) this != operation) {
            jsonIntWriter.writeKey(writer, 25);
            writer.value(operation);
        }

        if ((Object) this != baseSBoxValue1) {
            jsonIntWriter.writeKey(writer, 27);
            // AdapterResolver picks the adapter from the declared Indices class and the current
            // field value, and that adapter writes the value in place.
            TypeAdapter<Indices> adapter = AdapterResolver.resolveAdapter(context, Indices.class, this.baseSBoxValue1);
            adapter.write(writer, baseSBoxValue1);
        }

        if ((Object) this != baseSBoxValue2) {
            jsonIntWriter.writeKey(writer, 141);
            TypeAdapter<Indices> adapter = AdapterResolver.resolveAdapter(context, Indices.class, this.baseSBoxValue2);
            adapter.write(writer, baseSBoxValue2);
        }

        if ((Object) this != nonce) {
            jsonIntWriter.writeKey(writer, 107);
            TypeAdapter<Indices> adapter = AdapterResolver.resolveAdapter(context, Indices.class, this.nonce);
            adapter.write(writer, nonce);
        }

        if ((Object) this != relation) {
            jsonIntWriter.writeKey(writer, 162);
            TypeAdapter<Indices> adapter = AdapterResolver.resolveAdapter(context, Indices.class, this.relation);
            adapter.write(writer, relation);
        }

        writer.endObject();
    }

    /**
     * Reads one JSON object into this instance and overwrites only the fields whose ids appear.
     * Fields absent from the input keep their previous values.
     */
    public final void readJson(Gson context, JsonReader reader, JsonIntReader intReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // intReader converts each property name to an int, and that number alone selects the
            // field below.
            int key = intReader.readValue(reader);
            // Null is checked once up front so each branch can consume an explicit null with
            // nextNull and set the field to null. Leaving the null unread would misalign the
            // reader for the next name.
            boolean hasToken = reader.peek() != JsonToken.NULL;
            switch (key) {

                case 197:
                    if (hasToken) {
                        JsonToken jsonToken = reader.peek();
                        // JsonReader.nextString throws on a boolean token, so booleans are read
                        // separately and stored as text: true becomes "true". Numbers go through
                        // nextString, so 42 is stored as "42".
                        if (jsonToken != JsonToken.BOOLEAN) {
                            operation = reader.nextString();
                        } else {
                            this.operation = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.operation = null;
                        reader.nextNull();
                    }
                    break;

                case 152:
                    if (hasToken) {
                        // Indices values are read with the adapter that the supplied Gson returns
                        // for the class.
                        TypeAdapter<Indices> adapter = context.getAdapter(Indices.class);
                        baseSBoxValue2 = adapter.read(reader);
                    } else {
                        baseSBoxValue2 = null;
                        reader.nextNull();
                    }
                    break;

                case 4:
                    if (hasToken) {
                        TypeAdapter<Indices> adapter = context.getAdapter(Indices.class);
                        baseSBoxValue1 = adapter.read(reader);
                    } else {
                        baseSBoxValue1 = null;
                        reader.nextNull();
                    }
                    break;

                case 38:
                    if (hasToken) {
                        JsonToken jsonToken = reader.peek();
                        if (jsonToken != JsonToken.BOOLEAN) {
                            action = reader.nextString();
                        } else {
                            this.action = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.action = null;
                        reader.nextNull();
                    }
                    break;

                case 151:
                    if (hasToken) {
                        TypeAdapter<Indices> adapter = context.getAdapter(Indices.class);
                        nonce = adapter.read(reader);
                    } else {
                        nonce = null;
                        reader.nextNull();
                    }
                    break;

                case 32:
                    if (hasToken) {
                        TypeAdapter<Indices> adapter = context.getAdapter(Indices.class);
                        relation = adapter.read(reader);
                    } else {
                        relation = null;
                        reader.nextNull();
                    }
                    break;

                default:
                    // For an unknown id the whole value is skipped, including nested objects or
                    // arrays, so reading continues with the next property.
                    reader.skipValue();
            }
        }
        reader.endObject();
    }
}
