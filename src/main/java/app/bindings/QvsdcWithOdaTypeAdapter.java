/*
 * Gson TypeAdapter for QVSDCWithODA in which JSON null and Java null map to each other, and every
 * other value is read or written by the object itself through readJson or writeJson, given the
 * stored Gson and context.
 */
package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.cbp.external.common.QVSDCWithODA;

public final class QvsdcWithOdaTypeAdapter extends TypeAdapter implements BoundTypeAdapter {
    private Gson gson;
    private JsonIntReader readContext;
    private JsonIntWriter writeContext;

    public QvsdcWithOdaTypeAdapter(Gson gson, JsonIntReader readContext, JsonIntWriter writeContext) {
        this.gson = gson;
        this.readContext = readContext;
        this.writeContext = writeContext;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // Emitting nullValue keeps the JSON well formed where a value is expected.
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            ((QVSDCWithODA) obj).writeJson(this.gson, jsonWriter, this.writeContext);
        }
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // Because peek does not advance, the null is skipped explicitly before returning null.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Each read builds a new QVSDCWithODA and fills it in place, so no instance is shared
        // between reads.
        QVSDCWithODA qVSDCWithODA = new QVSDCWithODA();
        qVSDCWithODA.readJson(this.gson, jsonReader, this.readContext);
        return qVSDCWithODA;
    }
}
