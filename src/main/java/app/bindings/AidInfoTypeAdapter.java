package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.cbp.external.common.AidInfo;

/**
 * Type adapter for the {@link AidInfo} datatype
 */
public final class AidInfoTypeAdapter extends TypeAdapter implements BoundTypeAdapter {

  /** The GSON object used to configure this type adapter */
  private Gson gson;

  /** Internal reference to the read context. */
  private JsonIntReader readContext;

  /** Internal reference to the write context. */
  private JsonIntWriter writeContext;
 
  /**
   * Create a new type adapter for the {@link AidInfo} type.
   */
  public AidInfoTypeAdapter(final Gson gson, final JsonIntReader readContext,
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
    // Null becomes a JSON null, which read turns back into null.
    if (dataRef == null) {
      writer.nullValue();
      return;
    }
    ((AidInfo) dataRef).writeFields(this.gson, writer, this.writeContext);
  }
  
  /**
   * @see TypeAdapter#read(JsonReader)
   */
  @Override
  public final Object read(final JsonReader reader) throws IOException {
    // Skip the null token so the reader advances past it; otherwise the next read would start on
    // it.
    if (reader.peek() == JsonToken.NULL) {
      reader.skipValue();
      return null;
    }
    // A new AidInfo per call; readFields fills it using the shared Gson and read context.
    final AidInfo dataRef = new AidInfo();
    dataRef.readFields(this.gson, reader, this.readContext);
    return dataRef;
  }
  
}
