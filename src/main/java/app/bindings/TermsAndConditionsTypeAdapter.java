/*
 * Gson TypeAdapter for TermsAndConditions: null maps to JSON null in both directions, and other
 * values are written by writeFields and read by readFields on the object itself, each given the
 * stored context.
 */
package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.cbp.external.common.TermsAndConditions;

public final class TermsAndConditionsTypeAdapter extends TypeAdapter implements BoundTypeAdapter {
    private Gson gson;
    private JsonIntReader readContext;
    private JsonIntWriter writeContext;

    public TermsAndConditionsTypeAdapter(Gson gson, JsonIntReader readContext, JsonIntWriter writeContext) {
        this.gson = gson;
        this.readContext = readContext;
        this.writeContext = writeContext;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // Checked first because writeFields is an instance method and cannot run on null.
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            ((TermsAndConditions) obj).writeFields(jsonWriter, this.writeContext);
        }
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // peek only looks at the next token, so skipValue must consume the null before returning.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // readFields populates this new instance from the stream, so each read returns a separate
        // object.
        TermsAndConditions termsAndConditions = new TermsAndConditions();
        termsAndConditions.readFields(jsonReader, this.readContext);
        return termsAndConditions;
    }
}
