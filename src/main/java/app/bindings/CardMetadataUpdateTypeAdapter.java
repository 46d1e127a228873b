/*
 * Gson type adapter for CardMetadataUpdate that lets the object read and write its own fields. It
 * passes the object the JsonIntReader or JsonIntWriter given at construction. The adapter itself
 * handles only the JSON null case, in both directions: a null object is written as the null
 * literal, and a JSON null reads back as null.
 */
package app.bindings;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.cbp.external.common.CardMetadataUpdate;

import java.io.IOException;

public final class CardMetadataUpdateTypeAdapter extends TypeAdapter<CardMetadataUpdate> implements BoundTypeAdapter {
    private Gson gson;
    private JsonIntReader readContext;
    private JsonIntWriter writeContext;

    public CardMetadataUpdateTypeAdapter(Gson gson, JsonIntReader jsonIntReader, JsonIntWriter jsonIntWriter) {
        this.gson = gson;
        this.readContext = jsonIntReader;
        this.writeContext = jsonIntWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, CardMetadataUpdate cardMetadataUpdate) throws IOException {
        if (cardMetadataUpdate == null) {
            jsonWriter.nullValue();
        } else {
            cardMetadataUpdate.writeFields(jsonWriter, this.writeContext);
        }
    }

    @Override
    public final CardMetadataUpdate read(JsonReader jsonReader) throws IOException {
        CardMetadataUpdate cardMetadataUpdate = null;
        // Peeking first lets a JSON null be consumed with skipValue. The reader then moves past
        // it, and the method returns null without building an empty CardMetadataUpdate.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
        } else {
            cardMetadataUpdate = new CardMetadataUpdate();
            cardMetadataUpdate.readFields(jsonReader, this.readContext);
        }
        return cardMetadataUpdate;
    }
}
