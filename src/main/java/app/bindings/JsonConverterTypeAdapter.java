/*
 * Gson type adapter for JsonConverter: null maps to JSON null both ways, any non-null value is
 * written by JsonConverter.writeEmptyObject, and non-null JSON is read by passing the reader and
 * registry to JsonConverter.skipFields.
 */
package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.cbp.external.common.JsonConverter;

public final class JsonConverterTypeAdapter extends TypeAdapter implements BoundTypeAdapter {
  private Gson gson;

  private JsonIntReader registry;

  private JsonIntWriter context;

  public JsonConverterTypeAdapter(final Gson gson, final JsonIntReader registry,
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
      // The value itself is not passed, so every non-null JsonConverter produces the same output.
      JsonConverter.writeEmptyObject(out);
    }
  }

  @Override
  public final Object read(final JsonReader jsonReader) throws IOException {
    final JsonConverter object;
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.skipValue();
      object = null;
    } else {
      // skipFields receives no instance, so the object returned is the freshly constructed one,
      // whatever the stream held.
      object = new JsonConverter();
      JsonConverter.skipFields(jsonReader, this.registry);
    }
    return object;
  }
}
