/*
 * Gson adapter for LocationType: writing calls the object's serializeFields with only the stream
 * and code writer, while reading calls deserializeFields with the Gson instance, the stream and
 * the code reader. JSON null and Java null map to each other in both directions.
 */
package app.bindings;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.common.rest.model.locator.LocationType;

import java.io.IOException;

/**
 * {@link TypeAdapter} for the {@link LocationType}.
 */
public final class LocationTypeTypeAdapter extends TypeAdapter<LocationType>
        implements BoundTypeAdapter {

    private final Gson gson;
    private final JsonIntReader codeReader;
    private final JsonIntWriter codeWriter;

    public LocationTypeTypeAdapter(final Gson gson,
                                   final JsonIntReader codeReader,
                                   final JsonIntWriter codeWriter) {
        super();
        this.gson = gson;
        this.codeReader = codeReader;
        this.codeWriter = codeWriter;
    }

    @Override
    public void write(JsonWriter out, LocationType value) throws IOException {
        // A null value becomes JSON null; serializeFields runs only on a real instance.
        if (value == null) {
            out.nullValue();
        } else {
            // Unlike reading, serialization gets no Gson instance, only the output stream and the
            // code writer.
            value.serializeFields(out, this.codeWriter);
        }
    }

    @Override
    public LocationType read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // Consumes the null token before returning null so the stream advances past it.
            in.skipValue();
            return null;
        }

        // A new LocationType is filled in place by deserializeFields, which also receives the Gson
        // instance.
        final LocationType result = new LocationType();
        result.deserializeFields(this.gson, in, this.codeReader);
        return result;
    }
}
