package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.network.core.error.VmcpError;

/**
 * Type adapter for the {@link VmcpError} datatype
 */
public final class VmcpErrorTypeAdapter extends TypeAdapter
    implements BoundTypeAdapter {

  /** The GSON object used to configure this type adapter */
  private Gson gson;

  /** Internal reference to the read context. */
  private JsonIntReader readContext;

  /** Internal reference to the write context. */
  private JsonIntWriter writeContext;
 
  /**
   * Create a new type adapter for the {@link VmcpError} type.
   */
  public VmcpErrorTypeAdapter(final Gson gson, final JsonIntReader readContext,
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
    // Writing null emits a JSON null instead of calling writeFields on nothing.
    if (dataRef == null) {
      writer.nullValue();
      return;
    }
    ((VmcpError) dataRef).writeFields(this.gson, writer, this.writeContext);
  }
  
  /**
   * @see TypeAdapter#read(JsonReader)
   */
  @Override
  public final Object read(final JsonReader reader) throws IOException {
    // Consume the null token; returning without skipping would leave the reader positioned on it.
    if (reader.peek() == JsonToken.NULL) {
      reader.skipValue();
      return null;
    }
    // Each read allocates its own VmcpError and lets readFields populate it with the shared Gson
    // and context.
    final VmcpError dataRef = new VmcpError();
    dataRef.readFields(this.gson, reader, this.readContext);
    return dataRef;
  }
  
}
