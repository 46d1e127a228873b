/*
 * Gson adapter that converts CvmMode to and from JSON by delegating to the object's own writeJson
 * and readJson, passing along the Gson instance and the integer code writer or reader supplied at
 * construction. JSON null maps to a Java null in both directions.
 */
package app.bindings;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.cbp.sdk.facade.data.CvmMode;

import java.io.IOException;

/**
 * {@link TypeAdapter} for the {@link CvmMode}.
 */
public final class CvmModeTypeAdapter extends TypeAdapter<CvmMode> implements BoundTypeAdapter {

    private final Gson gson;
    private final JsonIntReader codeReader;
    private final JsonIntWriter codeWriter;

    public CvmModeTypeAdapter(final Gson gson,
                              final JsonIntReader codeReader,
                              final JsonIntWriter codeWriter) {
        super();
        this.gson = gson;
        this.codeReader = codeReader;
        this.codeWriter = codeWriter;
    }

    @Override
    public void write(JsonWriter out, CvmMode value) throws IOException {
        // A null value is written as JSON null, so writeJson is only ever called on a real
        // instance.
        if (value == null) {
            out.nullValue();
        } else {
            value.writeJson(this.gson, out, this.codeWriter);
        }
    }

    @Override
    public CvmMode read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // The null token is consumed so the reader moves past it before null is returned.
            in.skipValue();
            return null;
        }

        // A fresh CvmMode is filled in place by readJson starting at the reader's current token.
        final CvmMode result = new CvmMode();
        result.readJson(this.gson, in, this.codeReader);
        return result;
    }
}
