/*
 * A Gson TypeAdapter that maps the UpdateTokenPush.EventType constants to integer codes instead of
 * names. write hands the stored JsonIntWriter one code, chosen by comparing identity against three
 * constants. read switches on the int returned by the stored JsonIntReader. The codes passed on
 * write (226, 22, 58) are a separate set from those matched on read (126, 148, 244), so changing
 * one side does not change the other.
 */
package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.common.rest.model.common.UpdateTokenPush;

public final class UpdateTokenEventTypeAdapter extends TypeAdapter implements BoundTypeAdapter {
    private JsonIntWriter codeWriter;
    private Gson gson;
    private JsonIntReader tokenCodes;

    public UpdateTokenEventTypeAdapter(Gson gson2, JsonIntReader tokenCodes2, JsonIntWriter codeWriter2) {
        this.gson = gson2;
        this.tokenCodes = tokenCodes2;
        this.codeWriter = codeWriter2;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        if (object == null) {
            jsonWriter.nullValue();
            // The early return keeps null away from the code selection below.
            return;
        }
        // For example, KEY_STATUS_UPDATED fails the first test, matches the second and writes 22,
        // while any other EventType falls through to -1.
        this.codeWriter.writeValue(jsonWriter, object == UpdateTokenPush.EventType.TOKEN_STATUS_UPDATED ? 226 : object == UpdateTokenPush.EventType.KEY_STATUS_UPDATED ? 22 : object == UpdateTokenPush.EventType.TOKEN_REPERSO_ADVICE ? 58 : -1);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        switch (this.tokenCodes.readFlag(jsonReader)) {
            case 126:
                return UpdateTokenPush.EventType.TOKEN_REPERSO_ADVICE;
            case 148:
                return UpdateTokenPush.EventType.KEY_STATUS_UPDATED;
            case 244:
                return UpdateTokenPush.EventType.TOKEN_STATUS_UPDATED;
            // An unrecognised code yields null rather than an exception, so unknown event types
            // deserialize as absent.
            default:
                return null;
        }
    }
}
