/*
 * Serializes DDError through the model's own writeFields and readFields, handing them the int
 * writer or reader given at construction; the Gson instance is not passed. A null value is written
 * as JSON null, and a JSON null reads back as null.
 */
package app.bindings;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.network.core.error.DDError;

import java.io.IOException;

public final class DDErrorTypeAdapter extends TypeAdapter implements BoundTypeAdapter {
    private Gson gson;
    private JsonIntReader intReader;
    private JsonIntWriter intWriter;

    public DDErrorTypeAdapter(Gson gson, JsonIntReader jsonIntReader, JsonIntWriter jsonIntWriter) {
        this.gson = gson;
        this.intReader = jsonIntReader;
        this.intWriter = jsonIntWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object dDError) throws IOException {
        if (dDError == null) {
            jsonWriter.nullValue();
        } else {
            ((DDError) dDError).writeFields(jsonWriter, this.intWriter);
        }
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        DDError dDError;
        // Consuming the null token with skipValue keeps the reader aligned for the next value.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            dDError = null;
        } else {
            dDError = new DDError();
            // readFields fills a fresh DDError starting at the current token.
            dDError.readFields(jsonReader, this.intReader);
        }
        return dDError;
    }
}
