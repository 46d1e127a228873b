/*
 * Gson TypeAdapter for ErrorMessageResponse that maps Java null and JSON null to each other and
 * otherwise lets the object read or write itself, passing along the Gson instance and the read or
 * write context given at construction.
 */
package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.common.rest.model.error.ErrorMessageResponse;

public final class ErrorMessageResponseTypeAdapter extends TypeAdapter implements BoundTypeAdapter {
    private Gson gson;
    private JsonIntReader readContext;
    private JsonIntWriter writeContext;

    public ErrorMessageResponseTypeAdapter(Gson gson, JsonIntReader readContext, JsonIntWriter writeContext) {
        this.gson = gson;
        this.readContext = readContext;
        this.writeContext = writeContext;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // Handled here because writeJson is an instance method and cannot be called on a null
        // reference.
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            ((ErrorMessageResponse) obj).writeJson(this.gson, jsonWriter, this.writeContext);
        }
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // Peeking does not consume the token, so skipValue is needed to move past the null before
        // returning.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // A fresh instance is filled in place by readJson, so each read yields a new object.
        ErrorMessageResponse errorMessageResponse = new ErrorMessageResponse();
        errorMessageResponse.readJson(this.gson, jsonReader, this.readContext);
        return errorMessageResponse;
    }
}
