/*
 * Gson TypeAdapter for Indices that reads and writes JSON null as Java null. Non-null values are
 * written by Indices.writeJson, and on reading a new Indices object is filled by readJson. The
 * helpers supplied at construction are passed on to both methods.
 */
package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.common.rest.model.cloning.Indices;

public final class IndicesAdapter extends TypeAdapter implements BoundTypeAdapter {
  private Gson gson;
  private JsonIntReader typeRegistry;
  private JsonIntWriter options;

  public IndicesAdapter(Gson gson, JsonIntReader typeRegistry, JsonIntWriter options) {
    this.gson = gson;
    this.typeRegistry = typeRegistry;
    this.options = options;
  }

  @Override
  public final void write(JsonWriter out, Object source) throws IOException {
    if (source == null) out.nullValue();
    else ((Indices) source).writeJson(out, options);
  }

  @Override
  public final Object read(JsonReader r) throws IOException {
    Indices indices;

    // skipValue advances past the null so the caller's next read sees the following token.
    if (r.peek() == JsonToken.NULL) {
      r.skipValue();
      indices = null;
    } else {
      indices = new Indices();
      indices.readJson(r, typeRegistry);
    }

    return indices;
  }
}
