/*
 * A Gson TypeAdapter for State that delegates to the model's toJson and fromJson. A null object is
 * written as JSON null, and a JSON null token is skipped and read as null. Any other value is
 * written or read by the State itself, using the stored JsonIntWriter or JsonIntReader.
 */
package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.common.rest.model.vtns.State;

public final class StateAdapter extends TypeAdapter implements BoundTypeAdapter {
    private JsonIntWriter codeWriter;
    private Gson gson;
    private JsonIntReader tokenCodes;

    public StateAdapter(Gson gson2, JsonIntReader tokenCodes2, JsonIntWriter codeWriter2) {
        this.gson = gson2;
        this.tokenCodes = tokenCodes2;
        this.codeWriter = codeWriter2;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        // An explicit JSON null keeps the output well-formed when the state is absent.
        if (object == null) {
            jsonWriter.nullValue();
        } else {
            ((State) object).toJson(jsonWriter, this.codeWriter);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        State state = null;
        // Checking for a null token first avoids creating a State that fromJson would then have to
        // handle.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
        } else {
            // A fresh State is populated by fromJson on every read.
            state = new State();
            state.fromJson(jsonReader, this.tokenCodes);
        }
        return state;
    }
}
