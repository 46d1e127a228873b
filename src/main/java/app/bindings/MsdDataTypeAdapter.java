/*
 * Gson type adapter for MsdData that writes JSON null for null and otherwise calls writeFields
 * with the writer and context; reading returns null for a JSON null token and otherwise a new
 * MsdData filled by readFields with the registry.
 */
package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.cbp.external.common.MsdData;

public final class MsdDataTypeAdapter extends TypeAdapter implements BoundTypeAdapter {
  private Gson gson;

  private JsonIntReader registry;

  private JsonIntWriter context;

  public MsdDataTypeAdapter(final Gson gson, final JsonIntReader registry,
      final JsonIntWriter context) {
    this.gson = gson;
    this.registry = registry;
    this.context = context;
  }

  @Override
  public final void write(final JsonWriter out, final Object value) throws IOException {
    if (value == null) {
      out.nullValue();
    } else {
      (((MsdData) value)).writeFields(out, this.context);
    }
  }

  @Override
  public final Object read(final JsonReader jsonReader) throws IOException {
    final MsdData object;
    // peek leaves the null token in place, so skipValue consumes it before null is returned.
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.skipValue();
      object = null;
    } else {
      object = new MsdData();
      object.readFields(jsonReader, this.registry);
    }
    return object;
  }
}
