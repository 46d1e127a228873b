/*
 * Converts QVSDCData to and from JSON for Gson, turning null into JSON null and back, and
 * otherwise delegating to the object's writeJson and readJson with the stored Gson and the
 * matching context.
 */
package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.cbp.external.common.QVSDCData;

public final class QVSDCDataTypeAdapter extends TypeAdapter implements BoundTypeAdapter {
    private Gson gson;
    private JsonIntReader readContext;
    private JsonIntWriter writeContext;

    public QVSDCDataTypeAdapter(Gson gson, JsonIntReader readContext, JsonIntWriter writeContext) {
        this.gson = gson;
        this.readContext = readContext;
        this.writeContext = writeContext;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // Without this check the cast would pass, but calling writeJson on the null reference
        // would throw NullPointerException.
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            ((QVSDCData) obj).writeJson(this.gson, jsonWriter, this.writeContext);
        }
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // skipValue consumes the null token that peek only inspected, keeping the reader in step
        // for the next value.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Needs QVSDCData's no-argument constructor; readJson then fills this new instance from
        // the stream.
        QVSDCData qVSDCData = new QVSDCData();
        qVSDCData.readJson(this.gson, jsonReader, this.readContext);
        return qVSDCData;
    }
}
