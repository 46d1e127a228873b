package app.bindings;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.common.rest.model.cloning.JwsClaimSet;

import java.io.IOException;

/**
 * Binding type adapter for {@link JwsClaimSet}
 * <p>
 * Read and write implementations for {@code JwsClaimSet}, use the {@link JsonIntReader} and
 * {@link JsonIntWriter} to call the reader and writer methods of {@code JwsClaimSet}
 */
public final class JwsClaimSetAdapter extends TypeAdapter implements BoundTypeAdapter {
  private Gson gson;

  private JsonIntReader reader;

  private JsonIntWriter writer;

  public JwsClaimSetAdapter(Gson gson, JsonIntReader reader, JsonIntWriter writer) {
    this.gson = gson;
    this.reader = reader;
    this.writer = writer;
  }

  @Override
  public final void write(JsonWriter out, Object value) throws IOException {
    // Null is written as a JSON null. The stored Gson is never passed to writeJson or readJson.
    if (value == null) {
      out.nullValue();
      return;
    }
    ((JwsClaimSet) value).writeJson(out, this.writer);
  }

  @Override
  public final Object read(JsonReader reader) throws IOException {
    // A JSON null is consumed and returned as null, so readJson never starts on a null token.
    if (reader.peek() == JsonToken.NULL) {
      reader.skipValue();
      return null;
    }
    // readJson fills a new instance that this adapter creates.
    JwsClaimSet destination = new JwsClaimSet();
    destination.readJson(reader, this.reader);
    return destination;
  }
}
