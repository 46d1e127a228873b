/*
 * Gson adapter for BaseSBoxAndTransformationLogic that delegates both directions to the object's
 * own writeJson and readJson, passing along the Gson instance and the integer code writer or
 * reader injected at construction. A null value is written as JSON null, and a JSON null token
 * reads back as null without creating an instance.
 */
package app.bindings;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.common.rest.model.cloning.BaseSBoxAndTransformationLogic;

import java.io.IOException;

/**
 * {@link TypeAdapter} for the {@link BaseSBoxAndTransformationLogic}.
 */
public final class SBoxTransformationTypeAdapter extends TypeAdapter<BaseSBoxAndTransformationLogic>
        implements BoundTypeAdapter {

    private final Gson gson;
    private final JsonIntReader codeReader;
    private final JsonIntWriter codeWriter;

    public SBoxTransformationTypeAdapter(final Gson gson,
                                         final JsonIntReader codeReader,
                                         final JsonIntWriter codeWriter) {
        super();
        this.gson = gson;
        this.codeReader = codeReader;
        this.codeWriter = codeWriter;
    }

    @Override
    public void write(JsonWriter out, BaseSBoxAndTransformationLogic value) throws IOException {
        // Null is written directly as JSON null, so writeJson is never called on a null value.
        if (value == null) {
            out.nullValue();
        } else {
            value.writeJson(this.gson, out, this.codeWriter);
        }
    }

    @Override
    public BaseSBoxAndTransformationLogic read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // Skipping the null token advances the reader; returning without it would leave the
            // stream on that token.
            in.skipValue();
            return null;
        }

        // A fresh instance is filled in place by readJson from the reader's current token, then
        // returned.
        final BaseSBoxAndTransformationLogic result = new BaseSBoxAndTransformationLogic();
        result.readJson(this.gson, in, this.codeReader);
        return result;
    }
}
