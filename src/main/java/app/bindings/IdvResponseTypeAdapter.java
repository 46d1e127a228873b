/*
 * Gson type adapter for IDVResponse. A null object is written as JSON null; a non-null one writes
 * its own fields through the JsonIntWriter supplied at construction. Reading mirrors this with the
 * JsonIntReader.
 */
package app.bindings;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.cbp.external.common.IDVResponse;

import java.io.IOException;

public final class IdvResponseTypeAdapter extends TypeAdapter<IDVResponse> implements BoundTypeAdapter {
    private Gson gson;
    private JsonIntReader readContext;
    private JsonIntWriter writeContext;

    public IdvResponseTypeAdapter(Gson gson, JsonIntReader jsonIntReader, JsonIntWriter jsonIntWriter) {
        this.gson = gson;
        this.readContext = jsonIntReader;
        this.writeContext = jsonIntWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, IDVResponse iDVResponse) throws IOException {
        if (iDVResponse == null) {
            jsonWriter.nullValue();
        } else {
            iDVResponse.writeFields(jsonWriter, this.writeContext);
        }
    }

    @Override
    public final IDVResponse read(JsonReader jsonReader) throws IOException {
        IDVResponse iDVResponse = null;
        // Checking the next token before creating an object means a JSON null yields null rather
        // than an empty IDVResponse. The skipValue call is still needed so the reader advances
        // past the null.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
        } else {
            iDVResponse = new IDVResponse();
            iDVResponse.readFields(jsonReader, this.readContext);
        }
        return iDVResponse;
    }
}
