/*
 * A Gson TypeAdapter for JwsHeader that handles null itself and passes all other work to the
 * model. write emits JSON null or calls writeJson with the stored JsonIntWriter. read returns null
 * for a JSON null token, and otherwise returns a new JwsHeader filled by readJson through the
 * stored JsonIntReader.
 */
package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.common.rest.model.cloning.JwsHeader;

public final class JwsHeaderAdapter extends TypeAdapter implements BoundTypeAdapter {
    private JsonIntWriter codeWriter;
    private Gson gson;
    private JsonIntReader tokenCodes;

    public JwsHeaderAdapter(Gson gson2, JsonIntReader tokenCodes2, JsonIntWriter codeWriter2) {
        this.gson = gson2;
        this.tokenCodes = tokenCodes2;
        this.codeWriter = codeWriter2;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        // A null header is written as JSON null so that the surrounding JSON stays well-formed.
        if (object == null) {
            jsonWriter.nullValue();
        } else {
            ((JwsHeader) object).writeJson(jsonWriter, this.codeWriter);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        JwsHeader jwsHeader = null;
        // The null token is skipped and the result stays null, so no empty JwsHeader is produced
        // for it.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
        } else {
            jwsHeader = new JwsHeader();
            jwsHeader.readJson(jsonReader, this.tokenCodes);
        }
        return jwsHeader;
    }
}
