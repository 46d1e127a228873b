/*
 * Gson TypeAdapter for ODAData that handles JSON null as Java null in both directions. Writing
 * delegates to ODAData.writeJson with the Gson instance, and reading builds a new ODAData and
 * fills it via readJson. The constructor's Gson and two helpers are passed on to those calls.
 */
package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.cbp.external.common.ODAData;

public final class OdaDataAdapter extends TypeAdapter implements BoundTypeAdapter {
  private Gson gson;
  private JsonIntReader typeRegistry;
  private JsonIntWriter options;

  public OdaDataAdapter(Gson gson, JsonIntReader typeRegistry, JsonIntWriter options) {
    this.gson = gson;
    this.typeRegistry = typeRegistry;
    this.options = options;
  }

  @Override
  public final void write(JsonWriter out, Object source) throws IOException {
    if (source == null) out.nullValue();
    else  ((ODAData) source).writeJson(gson, out, options);
  }

  @Override
  public final Object read(JsonReader r) throws IOException {
    com.pelvinex.cbp.external.common.ODAData odaData;

    // The null token is consumed by skipValue, so the stream stays aligned for the enclosing
    // object.
    if (r.peek() == JsonToken.NULL) {
      r.skipValue();
      odaData = null;
    } else {
      odaData = new com.pelvinex.cbp.external.common.ODAData();
      odaData.readJson(gson, r, typeRegistry);
    }

    return odaData;
  }
}
