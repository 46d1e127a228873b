/*
 * A Gson TypeAdapter for IDVRequest. write outputs JSON null for null and otherwise calls the
 * request's writeJson with the stored JsonIntWriter. read maps a JSON null token to null and
 * otherwise fills a new IDVRequest through readJson with the stored JsonIntReader.
 */
package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.cbp.external.common.IDVRequest;

public final class IDVRequestAdapter extends TypeAdapter implements BoundTypeAdapter {
    private JsonIntWriter codeWriter;
    private Gson gson;
    private JsonIntReader tokenCodes;

    public IDVRequestAdapter(Gson gson2, JsonIntReader tokenCodes2, JsonIntWriter codeWriter2) {
        this.gson = gson2;
        this.tokenCodes = tokenCodes2;
        this.codeWriter = codeWriter2;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        // Writing nullValue rather than nothing keeps a preceding field name paired with a value.
        if (object == null) {
            jsonWriter.nullValue();
        } else {
            ((IDVRequest) object).writeJson(jsonWriter, this.codeWriter);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        IDVRequest iDVRequest = null;
        // skipValue consumes the null token so the stream stays in step for the caller.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
        } else {
            // The empty instance is populated in place by readJson and then returned.
            iDVRequest = new IDVRequest();
            iDVRequest.readJson(jsonReader, this.tokenCodes);
        }
        return iDVRequest;
    }
}
