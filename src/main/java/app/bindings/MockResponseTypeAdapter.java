/*
 * Gson type adapter for MockResponse that lets the object itself read and write its fields. It
 * passes the object both the Gson instance and the JsonIntReader or JsonIntWriter given at
 * construction. The adapter handles only JSON null itself: a null object is written as the null
 * literal.
 */
package app.bindings;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.network.core.offline.MockResponse;

import java.io.IOException;

public final class MockResponseTypeAdapter extends TypeAdapter<MockResponse> implements BoundTypeAdapter {
    private Gson gson;
    private JsonIntReader readContext;
    private JsonIntWriter writeContext;

    public MockResponseTypeAdapter(Gson gson, JsonIntReader jsonIntReader, JsonIntWriter jsonIntWriter) {
        this.gson = gson;
        this.readContext = jsonIntReader;
        this.writeContext = jsonIntWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, MockResponse mockResponse) throws IOException {
        if (mockResponse == null) {
            jsonWriter.nullValue();
        } else {
            mockResponse.writeFields(this.gson, jsonWriter, this.writeContext);
        }
    }

    @Override
    public final MockResponse read(JsonReader jsonReader) throws IOException {
        MockResponse mockResponse = null;
        // For an input of JSON null, the token is skipped and null is returned. For any other
        // token, a new MockResponse is created first and then filled in place by readFields.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
        } else {
            mockResponse = new MockResponse();
            mockResponse.readFields(this.gson, jsonReader, this.readContext);
        }
        return mockResponse;
    }
}
