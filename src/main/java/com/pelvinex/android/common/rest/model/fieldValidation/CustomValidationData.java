/*
 * Reads and writes one string property through Gson's streaming JsonReader and JsonWriter.
 * Property keys are resolved through integer ids by the JsonIntWriter and JsonIntReader callbacks
 * rather than by name. serializeFields emits one object holding that property, while
 * deserializeFields walks one object, keeps the matching id and skips every other property.
 */
package com.pelvinex.android.common.rest.model.fieldValidation;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;

public class CustomValidationData {

    public String android;

    public final void serializeFields(JsonWriter out, JsonIntWriter callback) throws IOException {
        out.beginObject();

        // Reference comparison that always holds, so the field is written even when null
        if ((Object) this != this.android) {
            callback.writeKey(out, 148);
            String type = this.android;
            out.value(type);
        }

        out.endObject();
    }

    /**
     * Assumes the reader sits at the start of an object. Every value inside must be consumed,
     * because hasNext and endObject need the reader to have stepped past each property.
     */
    public final void deserializeFields(JsonReader in, JsonIntReader callback) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int propId = callback.readValue(in);
            // The token is peeked once before the switch, so each case knows whether a null is
            // waiting without reading it yet.
            boolean hasNonNull = (in.peek() != JsonToken.NULL);
            switch (propId) {

                case 0x83: {
                            if (hasNonNull) {
                                // A JSON boolean becomes the text "true" or "false", so the field
                                // stays a String whatever token type arrives.
                                if (in.peek() != JsonToken.BOOLEAN) {
                                    this.android = in.nextString();
                                } else {
                                    this.android = Boolean.toString(in.nextBoolean());
                                }
                            } else {
                                this.android = null;
                                // The null token still has to be consumed, or the next hasNext
                                // call would see it again.
                                in.nextNull();
                            }
                            break;
                        }

                default:
                    // Unknown ids are skipped along with any nested value, so extra properties do
                    // not stop the read.
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
    }

}
