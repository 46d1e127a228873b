package app.bindings;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.common.rest.model.error.ErrorMessage;

import java.io.IOException;

/**
 * Binding type adapter for {@link ErrorMessage}
 * <p>
 * Read and write implementations for {@code ErrorMessage}, use the {@link Gson} instance,
 * along with {@link JsonIntReader} and {@link JsonIntWriter}, to call the reader and writer
 * methods of {@code ErrorMessage}
 */
public final class ErrorMessageAdapter extends TypeAdapter implements BoundTypeAdapter {
  private Gson gson;

  private JsonIntReader reader;

  private JsonIntWriter writer;

  public ErrorMessageAdapter(Gson gson, JsonIntReader reader, JsonIntWriter writer) {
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
    ((ErrorMessage) value).writeFields(this.gson, out, this.writer);
  }

  @Override
  public final Object read(JsonReader reader) throws IOException {
    // A JSON null is consumed and returned as null. Without skipValue the reader would stay on
    // that token.
    if (reader.peek() == JsonToken.NULL) {
      reader.skipValue();
      return null;
    }
    // Fields are read into a new ErrorMessage, so this needs a no-argument constructor.
    ErrorMessage destination = new ErrorMessage();
    destination.readFields(this.gson, reader, this.reader);
    return destination;
  }
}
