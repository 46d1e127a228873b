/*
 * Gson type adapter for SBoxRow: null maps to JSON null in both directions, otherwise the row's
 * writeJson and readJson do the work, given the Gson instance plus context when writing or
 * registry when reading.
 */
package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.common.rest.model.cloning.SBoxRow;

public final class SBoxRowTypeAdapter extends TypeAdapter implements BoundTypeAdapter {
  private Gson gson;

  private JsonIntReader registry;

  private JsonIntWriter context;

  public SBoxRowTypeAdapter(final Gson gson, final JsonIntReader registry,
      final JsonIntWriter context) {
    this.gson = gson;
    this.registry = registry;
    this.context = context;
  }

  @Override
  public final void write(final JsonWriter out, final Object value) throws IOException {
    if (value == null) {
      // Emitting a null literal avoids calling writeJson on a null reference.
      out.nullValue();
    } else {
      (((SBoxRow) value)).writeJson(this.gson, out, this.context);
    }
  }

  @Override
  public final Object read(final JsonReader jsonReader) throws IOException {
    final SBoxRow object;
    if (jsonReader.peek() == JsonToken.NULL) {
      // skipValue consumes the null token that peek only inspected.
      jsonReader.skipValue();
      object = null;
    } else {
      object = new SBoxRow();
      object.readJson(this.gson, jsonReader, this.registry);
    }
    return object;
  }
}
