/*
 * Gson type adapter for IccPubKeyCert. It writes JSON null for a null object and otherwise lets
 * the object serialize itself. Unlike the CardMetadataUpdate and IDVResponse adapters, it also
 * hands its Gson instance to readFields and writeFields, alongside the JsonIntReader or
 * JsonIntWriter.
 */
package app.bindings;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.cbp.external.common.IccPubKeyCert;

import java.io.IOException;

public final class IccPubKeyCertTypeAdapter extends TypeAdapter<IccPubKeyCert> implements BoundTypeAdapter {
    private Gson gson;
    private JsonIntReader readContext;
    private JsonIntWriter writeContext;

    public IccPubKeyCertTypeAdapter(Gson gson, JsonIntReader jsonIntReader, JsonIntWriter jsonIntWriter) {
        this.gson = gson;
        this.readContext = jsonIntReader;
        this.writeContext = jsonIntWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, IccPubKeyCert iccPubKeyCert) throws IOException {
        if (iccPubKeyCert == null) {
            jsonWriter.nullValue();
        } else {
            iccPubKeyCert.writeFields(this.gson, jsonWriter, this.writeContext);
        }
    }

    @Override
    public final IccPubKeyCert read(JsonReader jsonReader) throws IOException {
        IccPubKeyCert iccPubKeyCert = null;
        // A JSON null is consumed with skipValue and null is returned. Any other token creates a
        // fresh IccPubKeyCert, which fills itself from the reader.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
        } else {
            iccPubKeyCert = new IccPubKeyCert();
            iccPubKeyCert.readFields(this.gson, jsonReader, this.readContext);
        }
        return iccPubKeyCert;
    }
}
