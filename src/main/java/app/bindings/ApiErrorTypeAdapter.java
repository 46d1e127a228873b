package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.network.core.error.ApiError;

/**
 * Gson adapter for the abstract ApiError: it has no fields of its own, so it is written as an
 * empty object and read by skipping the object (an abstract type can't be created).
 */
public final class ApiErrorTypeAdapter extends TypeAdapter implements BoundTypeAdapter {
    private Gson gson;
    private JsonIntReader readContext;
    private JsonIntWriter writeContext;

    public ApiErrorTypeAdapter(Gson gson, JsonIntReader readContext, JsonIntWriter writeContext) {
        this.gson = gson;
        this.readContext = readContext;
        this.writeContext = writeContext;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            ApiError.writeEmptyObject(jsonWriter);
        }
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        ApiError.skipObject(jsonReader, this.readContext);
        return null;
    }
}
