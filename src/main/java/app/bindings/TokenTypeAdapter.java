/*
 * Gson adapter for Token whose write and read delegate to the Token's own writeJson and readJson,
 * passing only the stream and the integer code writer or reader. A null value is written as JSON
 * null, and a JSON null token is skipped and read back as null.
 */
package app.bindings;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.cbp.sdk.facade.data.Token;

import java.io.IOException;

/**
 * {@link TypeAdapter} for the {@link Token}.
 */
public final class TokenTypeAdapter extends TypeAdapter<Token> implements BoundTypeAdapter {

    /**
     * Stored from the constructor; neither write nor read hands it to the Token.
     */
    @SuppressWarnings("unused")
    private final Gson gson;
    private final JsonIntReader codeReader;
    private final JsonIntWriter codeWriter;

    public TokenTypeAdapter(final Gson gson,
                            final JsonIntReader codeReader,
                            final JsonIntWriter codeWriter) {
        super();
        this.gson = gson;
        this.codeReader = codeReader;
        this.codeWriter = codeWriter;
    }

    @Override
    public void write(JsonWriter out, Token value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // Only the output stream and the code writer reach the Token's serializer.
            value.writeJson(out, this.codeWriter);
        }
    }

    @Override
    public Token read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // Consumes the null token so the reader advances before null is returned.
            in.skipValue();
            return null;
        }

        // A new Token is filled in place by readJson using the stream and the code reader.
        final Token result = new Token();
        result.readJson(in, this.codeReader);
        return result;
    }
}
