package app.bindings;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.cbp.external.common.TokenBinPubKeyCert;

import java.io.IOException;

/**
 * Binding type adapter for {@link TokenBinPubKeyCert}
 * <p>
 * Read and write implementations for {@code TokenBinPubKeyCert}, use the {@link Gson} instance,
 * along with {@link JsonIntReader} and {@link JsonIntWriter}, to call the reader and writer
 * methods of {@code TokenBinPubKeyCert}
 */
public final class TokenBinPubKeyCertAdapter extends TypeAdapter implements BoundTypeAdapter {
  private Gson gson;

  private JsonIntReader reader;

  private JsonIntWriter writer;

  public TokenBinPubKeyCertAdapter(Gson gson, JsonIntReader reader, JsonIntWriter writer) {
    this.gson = gson;
    this.reader = reader;
    this.writer = writer;
  }

  @Override
  public final void write(JsonWriter out, Object value) throws IOException {
    // Null is written as a JSON null, so writeFields is never called on a null value.
    if (value == null) {
      out.nullValue();
      return;
    }
    ((TokenBinPubKeyCert) value).writeFields(this.gson, out, this.writer);
  }

  @Override
  public final Object read(JsonReader reader) throws IOException {
    // A JSON null is consumed and mapped to null. Without skipValue the reader would stay on the
    // null token.
    if (reader.peek() == JsonToken.NULL) {
      reader.skipValue();
      return null;
    }
    // Fields are read into a new instance, so this needs a no-argument constructor.
    TokenBinPubKeyCert destination = new TokenBinPubKeyCert();
    destination.readFields(this.gson, reader, this.reader);
    return destination;
  }
}
