/*
 * A Gson TypeAdapter for Mst that delegates to the model's writeFields and readFields methods. A
 * null object is written as JSON null, and a JSON null token is consumed and read as null. Every
 * other value goes through a new Mst using the stored JsonIntWriter or JsonIntReader.
 */
package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.cbp.external.common.Mst;

public final class MstAdapter extends TypeAdapter implements BoundTypeAdapter {
    private JsonIntWriter codeWriter;
    private Gson gson;
    private JsonIntReader tokenCodes;

    public MstAdapter(Gson gson2, JsonIntReader tokenCodes2, JsonIntWriter codeWriter2) {
        this.gson = gson2;
        this.tokenCodes = tokenCodes2;
        this.codeWriter = codeWriter2;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        // A null value gets an explicit JSON null so that the writer is never left without a
        // value.
        if (object == null) {
            jsonWriter.nullValue();
        } else {
            ((Mst) object).writeFields(jsonWriter, this.codeWriter);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        Mst mst = null;
        // Peeking before reading lets a null token be skipped without calling readFields on an
        // instance.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
        } else {
            // Each read builds its own Mst for readFields to populate.
            mst = new Mst();
            mst.readFields(jsonReader, this.tokenCodes);
        }
        return mst;
    }
}
