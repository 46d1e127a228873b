/*
 * A Gson TypeAdapter for TransformationLogic. It differs from the other adapters here in that the
 * model's writeJson and readJson also receive the stored Gson, alongside the JsonIntWriter or
 * JsonIntReader. Null is written as JSON null, and a JSON null token is skipped and read as null.
 */
package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.common.rest.model.cloning.TransformationLogic;

public final class TransformationLogicAdapter extends TypeAdapter implements BoundTypeAdapter {
    private JsonIntWriter codeWriter;
    private Gson gson;
    private JsonIntReader tokenCodes;

    public TransformationLogicAdapter(Gson gson2, JsonIntReader tokenCodes2, JsonIntWriter codeWriter2) {
        this.gson = gson2;
        this.tokenCodes = tokenCodes2;
        this.codeWriter = codeWriter2;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        // The null check must come first, because writeJson is called on the object itself.
        if (object == null) {
            jsonWriter.nullValue();
        } else {
            ((TransformationLogic) object).writeJson(this.gson, jsonWriter, this.codeWriter);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        TransformationLogic transformationLogic = null;
        // The null token is consumed so that the stream is positioned past it when null is
        // returned.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
        } else {
            // A new TransformationLogic is filled in place by readJson with the same Gson, so
            // nothing carries over between reads.
            transformationLogic = new TransformationLogic();
            transformationLogic.readJson(this.gson, jsonReader, this.tokenCodes);
        }
        return transformationLogic;
    }
}
