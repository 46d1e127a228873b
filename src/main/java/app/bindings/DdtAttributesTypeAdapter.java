/*
 * Reads and writes DdtAttributes by calling the model's readJson and writeJson with the int reader
 * or writer supplied at construction, so the field handling lives in the model. Java null and JSON
 * null map to each other.
 */
package app.bindings;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.common.rest.model.applicationlaunch.DdtAttributes;

import java.io.IOException;

public final class DdtAttributesTypeAdapter extends TypeAdapter implements BoundTypeAdapter {
    private Gson gson;
    private JsonIntReader intReader;
    private JsonIntWriter intWriter;

    public DdtAttributesTypeAdapter(Gson gson, JsonIntReader jsonIntReader, JsonIntWriter jsonIntWriter) {
        this.gson = gson;
        this.intReader = jsonIntReader;
        this.intWriter = jsonIntWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object ddtAttributes) throws IOException {
        // Null is handled here, so writeJson is only called on an actual instance.
        if (ddtAttributes == null) {
            jsonWriter.nullValue();
        } else {
            ((DdtAttributes) ddtAttributes).writeJson(jsonWriter, this.intWriter);
        }
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        DdtAttributes ddtAttributes;
        if (jsonReader.peek() == JsonToken.NULL) {
            // skipValue consumes the null token that peek only inspected.
            jsonReader.skipValue();
            ddtAttributes = null;
        } else {
            // Each non-null value gets a new DdtAttributes, which readJson fills in place.
            ddtAttributes = new DdtAttributes();
            ddtAttributes.readJson(jsonReader, this.intReader);
        }
        return ddtAttributes;
    }
}
