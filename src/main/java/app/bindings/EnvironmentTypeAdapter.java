/*
 * Gson adapter for Environment that leaves field handling to the model itself. Writing calls
 * Environment.writeJson with the shared JsonIntWriter. Reading creates an empty Environment and
 * lets readFrom fill it using the shared JsonIntReader. Because it is a BoundTypeAdapter,
 * AdapterResolver may pass over it.
 */
package app.bindings;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.common.environment.Environment;

import java.io.IOException;

public final class EnvironmentTypeAdapter extends TypeAdapter implements BoundTypeAdapter {
    private Gson gsonInstance;
    private JsonIntReader intReader;
    private JsonIntWriter resolver;

    public EnvironmentTypeAdapter(Gson gson, JsonIntReader intReader, JsonIntWriter resolver) {
        this.gsonInstance = gson;
        this.intReader = intReader;
        this.resolver = resolver;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            Environment environment = (Environment) value;
            environment.writeJson(out, this.resolver);
        }
    }

    @Override
    public final Object read(JsonReader input) throws IOException {
        Environment environment;
        // Peeks first. A JSON null is consumed with skipValue so the reader moves past it, and the
        // result is null rather than an empty Environment.
        if (input.peek() == JsonToken.NULL) {
            input.skipValue();
            environment = null;
        } else {
            environment = new Environment();
            environment.readFrom(input, this.intReader);
        }
        return environment;
    }
}
