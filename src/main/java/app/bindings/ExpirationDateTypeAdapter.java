package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.cbp.external.common.ExpirationDate;

/**
 * Type adapter for the {@link ExpirationDate} datatype
 */
public final class ExpirationDateTypeAdapter extends TypeAdapter implements BoundTypeAdapter {

  /** The GSON object used to configure this type adapter */
  private Gson gson;

  /** Internal reference to the read context. */
  private JsonIntReader readContext;

  /** Internal reference to the write context. */
  private JsonIntWriter writeContext;
 
  /**
   * Create a new type adapter for the {@link ExpirationDate} type.
   */
  public ExpirationDateTypeAdapter(final Gson gson, final JsonIntReader readContext,
      final JsonIntWriter writeContext) {
    super();
    this.gson = gson;
    this.readContext = readContext;
    this.writeContext = writeContext;
  }

  /**
   * @see TypeAdapter#write(JsonWriter, Object)
   */
  @Override
  public final void write(final JsonWriter writer, final Object dataRef) throws IOException {
    // Null writes a JSON null, so a round trip through read yields null again.
    if (dataRef == null) {
      writer.nullValue();
      return;
    }
    ((ExpirationDate) dataRef).writeFields(writer, this.writeContext);
  }
  
  /**
   * @see TypeAdapter#read(JsonReader)
   */
  @Override
  public final Object read(final JsonReader reader) throws IOException {
    // A JSON null must be consumed here; leaving it unread would keep the reader on the null token
    // for the next value.
    if (reader.peek() == JsonToken.NULL) {
      reader.skipValue();
      return null;
    }
    // A fresh instance per read, so no state carries over between calls.
    final ExpirationDate dataRef = new ExpirationDate();
    dataRef.readFields(reader, this.readContext);
    return dataRef;
  }
  
}
