/*
 * A Gson TypeAdapter for UpdateTokenPush.EventData that leaves field-level work to the model.
 * write emits JSON null for null and otherwise has the object write itself through the stored
 * JsonIntWriter. read turns a JSON null into a null result and otherwise fills a new EventData
 * from the stream through the stored JsonIntReader.
 */
package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.common.rest.model.common.UpdateTokenPush;

public final class EventDataAdapter extends TypeAdapter implements BoundTypeAdapter {
    private JsonIntWriter codeWriter;
    private Gson gson;
    private JsonIntReader tokenCodes;

    public EventDataAdapter(Gson gson2, JsonIntReader tokenCodes2, JsonIntWriter codeWriter2) {
        this.gson = gson2;
        this.tokenCodes = tokenCodes2;
        this.codeWriter = codeWriter2;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        // A value must still be written for null so that the output stays well-formed, for example
        // after a field name.
        if (object == null) {
            jsonWriter.nullValue();
        } else {
            ((UpdateTokenPush.EventData) object).writeJson(jsonWriter, this.codeWriter);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        UpdateTokenPush.EventData eventData = null;
        // The null token is consumed with skipValue so that the reader moves past it before the
        // caller continues.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
        } else {
            eventData = new UpdateTokenPush.EventData();
            eventData.readJson(jsonReader, this.tokenCodes);
        }
        return eventData;
    }
}
