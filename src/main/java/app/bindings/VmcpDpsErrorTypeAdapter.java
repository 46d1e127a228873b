/*
 * Converts VmcpDpsError to and from JSON by delegating to its writeFields and readFields, each
 * given the int writer or reader from construction; the Gson instance is not handed on. Java null
 * and JSON null map to each other.
 */
package app.bindings;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.network.core.error.VmcpDpsError;

import java.io.IOException;

public final class VmcpDpsErrorTypeAdapter extends TypeAdapter implements BoundTypeAdapter {
    private Gson gson;
    private JsonIntReader intReader;
    private JsonIntWriter intWriter;

    public VmcpDpsErrorTypeAdapter(Gson gson, JsonIntReader jsonIntReader, JsonIntWriter jsonIntWriter) {
        this.gson = gson;
        this.intReader = jsonIntReader;
        this.intWriter = jsonIntWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object vmcpDpsError) throws IOException {
        if (vmcpDpsError == null) {
            jsonWriter.nullValue();
        } else {
            ((VmcpDpsError) vmcpDpsError).writeFields(jsonWriter, this.intWriter);
        }
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        VmcpDpsError vmcpDpsError;
        // Checking the token first lets a JSON null be consumed and returned as null instead of
        // being passed to readFields.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            vmcpDpsError = null;
        } else {
            // Each non-null value gets its own new instance, which readFields fills from the
            // current token.
            vmcpDpsError = new VmcpDpsError();
            vmcpDpsError.readFields(jsonReader, this.intReader);
        }
        return vmcpDpsError;
    }
}
