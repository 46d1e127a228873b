/*
 * Same shape as EnvironmentTypeAdapter, but for RequestContext. The difference is that writeFields
 * and readFields also receive the Gson instance, so the model can fetch adapters for its nested
 * values. As a BoundTypeAdapter, AdapterResolver may pass over it.
 */
package app.bindings;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.common.rest.model.signIn.RequestContext;

import java.io.IOException;

public final class RequestContextTypeAdapter extends TypeAdapter implements BoundTypeAdapter {
    private Gson gsonInstance;
    private JsonIntReader intReader;
    private JsonIntWriter resolver;

    public RequestContextTypeAdapter(Gson gson, JsonIntReader intReader, JsonIntWriter resolver) {
        this.gsonInstance = gson;
        this.intReader = intReader;
        this.resolver = resolver;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        // A null value writes a JSON null and never reaches writeFields.
        if (value == null) {
            out.nullValue();
        } else {
            RequestContext requestContext = (RequestContext) value;
            requestContext.writeFields(this.gsonInstance, out, this.resolver);
        }
    }

    @Override
    public final Object read(JsonReader input) throws IOException {
        RequestContext requestContext;
        // A JSON null is skipped and yields null. Any other token, even a non-object, goes
        // straight to readFields.
        if (input.peek() == JsonToken.NULL) {
            input.skipValue();
            requestContext = null;
        } else {
            requestContext = new RequestContext();
            requestContext.readFields(this.gsonInstance, input, this.intReader);
        }
        return requestContext;
    }
}
