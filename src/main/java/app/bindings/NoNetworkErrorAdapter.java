/*
 * A Gson TypeAdapter for NoNetworkError. write emits JSON null for null and otherwise lets the
 * error write its fields through the stored JsonIntWriter. read consumes a JSON null token and
 * returns null, or else fills a new NoNetworkError via readFields with the stored JsonIntReader.
 */
package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.network.core.error.NoNetworkError;

public final class NoNetworkErrorAdapter extends TypeAdapter implements BoundTypeAdapter {
    private JsonIntWriter codeWriter;
    private Gson gson;
    private JsonIntReader tokenCodes;

    public NoNetworkErrorAdapter(Gson gson2, JsonIntReader tokenCodes2, JsonIntWriter codeWriter2) {
        this.gson = gson2;
        this.tokenCodes = tokenCodes2;
        this.codeWriter = codeWriter2;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        // Writing an explicit null keeps the surrounding object or array well-formed.
        if (object == null) {
            jsonWriter.nullValue();
        } else {
            ((NoNetworkError) object).writeFields(jsonWriter, this.codeWriter);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        NoNetworkError noNetworkError = null;
        // The null token is consumed with skipValue so the next read starts at the following
        // value.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
        } else {
            // A new error object is filled in place, so one read never shares state with another.
            noNetworkError = new NoNetworkError();
            noNetworkError.readFields(jsonReader, this.tokenCodes);
        }
        return noNetworkError;
    }
}
