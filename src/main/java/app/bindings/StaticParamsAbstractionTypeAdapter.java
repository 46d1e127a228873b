package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.cbp.external.common.StaticParamsAbstraction;

/**
 * Gson adapter for the abstract StaticParamsAbstraction: its own fields are written into one
 * object; read skips the object, since an abstract type can't be created.
 */
public final class StaticParamsAbstractionTypeAdapter extends TypeAdapter implements BoundTypeAdapter {
    private Gson gson;
    private JsonIntReader readContext;
    private JsonIntWriter writeContext;

    public StaticParamsAbstractionTypeAdapter(Gson gson, JsonIntReader readContext, JsonIntWriter writeContext) {
        this.gson = gson;
        this.readContext = readContext;
        this.writeContext = writeContext;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.beginObject();
            ((StaticParamsAbstraction) obj).writeFields(this.gson, jsonWriter, this.writeContext);
            jsonWriter.endObject();
        }
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        jsonReader.skipValue();
        return null;
    }
}
