/*
 * Adapts Details to Gson by delegating the field work to its writeFields and readFields with the
 * stored int writer or reader. A null value is written as JSON null, and a JSON null token is
 * skipped and returned as null.
 */
package app.bindings;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.network.core.error.Details;

import java.io.IOException;

public final class DetailsTypeAdapter extends TypeAdapter implements BoundTypeAdapter {
    private Gson gson;
    private JsonIntReader intReader;
    private JsonIntWriter intWriter;

    public DetailsTypeAdapter(Gson gson, JsonIntReader jsonIntReader, JsonIntWriter jsonIntWriter) {
        this.gson = gson;
        this.intReader = jsonIntReader;
        this.intWriter = jsonIntWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object details) throws IOException {
        // Checked first because writeFields is an instance method and cannot run on null.
        if (details == null) {
            jsonWriter.nullValue();
        } else {
            ((Details) details).writeFields(jsonWriter, this.intWriter);
        }
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        Details details;
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            details = null;
        } else {
            // readFields populates this fresh instance from the reader's current position.
            details = new Details();
            details.readFields(jsonReader, this.intReader);
        }
        return details;
    }
}
