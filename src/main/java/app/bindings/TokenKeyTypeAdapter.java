/*
 * Gson adapter for TokenKey that delegates to the object's own writeJson and readJson, passing the
 * Gson instance and the integer code writer or reader given at construction. A null value is
 * written as JSON null, and a JSON null reads back as null.
 */
package app.bindings;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;

import java.io.IOException;

/**
 * {@link TypeAdapter} for the {@link TokenKey}.
 */
public final class TokenKeyTypeAdapter extends TypeAdapter<TokenKey> implements BoundTypeAdapter {

    private final Gson gson;
    private final JsonIntReader codeReader;
    private final JsonIntWriter codeWriter;

    public TokenKeyTypeAdapter(final Gson gson,
                               final JsonIntReader codeReader,
                               final JsonIntWriter codeWriter) {
        super();
        this.gson = gson;
        this.codeReader = codeReader;
        this.codeWriter = codeWriter;
    }

    @Override
    public void write(JsonWriter out, TokenKey value) throws IOException {
        // Null becomes JSON null, so writeJson only runs on a real key.
        if (value == null) {
            out.nullValue();
        } else {
            value.writeJson(this.gson, out, this.codeWriter);
        }
    }

    @Override
    public TokenKey read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // skipValue consumes the null token; without it the stream would stay on the null.
            in.skipValue();
            return null;
        }

        // A fresh TokenKey is filled in place by readJson from the reader's current token.
        final TokenKey result = new TokenKey();
        result.readJson(this.gson, in, this.codeReader);
        return result;
    }
}
