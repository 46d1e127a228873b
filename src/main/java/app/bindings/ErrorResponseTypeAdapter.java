/*
 * Delegates ErrorResponse serialization to the model's writeFields and readFields, passing the
 * Gson instance as well as the int writer or reader given at construction. A null value is written
 * as JSON null, and a JSON null reads back as null.
 */
package app.bindings;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.network.core.error.ErrorResponse;

import java.io.IOException;

public final class ErrorResponseTypeAdapter extends TypeAdapter implements BoundTypeAdapter {
    private Gson gson;
    private JsonIntReader intReader;
    private JsonIntWriter intWriter;

    public ErrorResponseTypeAdapter(Gson gson, JsonIntReader jsonIntReader, JsonIntWriter jsonIntWriter) {
        this.gson = gson;
        this.intReader = jsonIntReader;
        this.intWriter = jsonIntWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object errorResponse) throws IOException {
        if (errorResponse == null) {
            jsonWriter.nullValue();
        } else {
            ((ErrorResponse) errorResponse).writeFields(this.gson, jsonWriter, this.intWriter);
        }
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        ErrorResponse errorResponse;
        // peek leaves the token in place, so skipValue consumes the null and the following value
        // is read correctly.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            errorResponse = null;
        } else {
            // For each non-null value, a new ErrorResponse is built and then filled in place.
            errorResponse = new ErrorResponse();
            errorResponse.readFields(this.gson, jsonReader, this.intReader);
        }
        return errorResponse;
    }
}
