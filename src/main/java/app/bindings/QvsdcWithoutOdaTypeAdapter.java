/*
 * Serializes QVSDCWithoutODA through Gson: a null reference becomes JSON null and a JSON null
 * becomes null, while other values call the object's own writeJson or readJson with the stored
 * write or read context.
 */
package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.cbp.external.common.QVSDCWithoutODA;

public final class QvsdcWithoutOdaTypeAdapter extends TypeAdapter implements BoundTypeAdapter {
    private Gson gson;
    private JsonIntReader readContext;
    private JsonIntWriter writeContext;

    public QvsdcWithoutOdaTypeAdapter(Gson gson, JsonIntReader readContext, JsonIntWriter writeContext) {
        this.gson = gson;
        this.readContext = readContext;
        this.writeContext = writeContext;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // Null is handled here since writeJson needs an instance to run on.
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            ((QVSDCWithoutODA) obj).writeJson(jsonWriter, this.writeContext);
        }
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // The null token is consumed with skipValue because peek leaves it unread.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // readJson fills this fresh instance, so every call returns a new object.
        QVSDCWithoutODA qVSDCWithoutODA = new QVSDCWithoutODA();
        qVSDCWithoutODA.readJson(jsonReader, this.readContext);
        return qVSDCWithoutODA;
    }
}
