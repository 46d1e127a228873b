/*
 * Gson adapter for SecureSettings that delegates serialization to the object's own writeJson and
 * readJson, handing over the Gson instance and the integer code writer or reader supplied at
 * construction. JSON null and Java null map to each other, so neither delegate is ever called
 * without a real object.
 */
package app.bindings;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.cbp.sdk.storage.database.model.SecureSettings;

import java.io.IOException;

/**
 * {@link TypeAdapter} for the {@link SecureSettings}.
 */
public final class ServiceDataTypeAdapter extends TypeAdapter<SecureSettings> implements BoundTypeAdapter {

    private final Gson gson;
    private final JsonIntReader codeReader;
    private final JsonIntWriter codeWriter;

    public ServiceDataTypeAdapter(final Gson gson,
                                  final JsonIntReader codeReader,
                                  final JsonIntWriter codeWriter) {
        super();
        this.gson = gson;
        this.codeReader = codeReader;
        this.codeWriter = codeWriter;
    }

    @Override
    public void write(JsonWriter out, SecureSettings value) throws IOException {
        // A null value short-circuits to JSON null before writeJson can be reached.
        if (value == null) {
            out.nullValue();
        } else {
            value.writeJson(this.gson, out, this.codeWriter);
        }
    }

    @Override
    public SecureSettings read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // The null token is consumed with skipValue so the reader moves past it before null is
            // returned.
            in.skipValue();
            return null;
        }

        // A new SecureSettings is created and filled in place by readJson from the reader's
        // current token.
        final SecureSettings result = new SecureSettings();
        result.readJson(this.gson, in, this.codeReader);
        return result;
    }
}
