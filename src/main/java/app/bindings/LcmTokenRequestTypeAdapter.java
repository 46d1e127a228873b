/*
 * Gson adapter for LcmTokenRequest that delegates serialization to the object's own writeJson and
 * readJson, handing over the Gson instance and the integer code writer or reader given at
 * construction. A null value is written as JSON null, and a JSON null reads back as null.
 */
package app.bindings;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.cbp.external.lcm.LcmTokenRequest;

import java.io.IOException;

/**
 * {@link TypeAdapter} for the {@link LcmTokenRequest}.
 */
public final class LcmTokenRequestTypeAdapter extends TypeAdapter<LcmTokenRequest>
        implements BoundTypeAdapter {

    private final Gson gson;
    private final JsonIntReader codeReader;
    private final JsonIntWriter codeWriter;

    public LcmTokenRequestTypeAdapter(final Gson gson,
                                      final JsonIntReader codeReader,
                                      final JsonIntWriter codeWriter) {
        super();
        this.gson = gson;
        this.codeReader = codeReader;
        this.codeWriter = codeWriter;
    }

    @Override
    public void write(JsonWriter out, LcmTokenRequest value) throws IOException {
        // Null short-circuits to JSON null, so writeJson is never invoked on a null request.
        if (value == null) {
            out.nullValue();
        } else {
            value.writeJson(this.gson, out, this.codeWriter);
        }
    }

    @Override
    public LcmTokenRequest read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // skipValue consumes the null token; returning without it would leave the reader
            // positioned on the null.
            in.skipValue();
            return null;
        }

        // A new request object is populated in place by readJson from the current reader position.
        final LcmTokenRequest result = new LcmTokenRequest();
        result.readJson(this.gson, in, this.codeReader);
        return result;
    }
}
