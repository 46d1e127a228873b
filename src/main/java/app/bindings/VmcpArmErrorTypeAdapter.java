package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.network.core.error.VmcpArmError;

/**
 * Type adapter for the {@link VmcpArmError} datatype
 */
public final class VmcpArmErrorTypeAdapter extends TypeAdapter
    implements BoundTypeAdapter {

  /** The GSON object used to configure this type adapter */
  private Gson gson;

  /** Internal reference to the read context. */
  private JsonIntReader readContext;

  /** Internal reference to the write context. */
  private JsonIntWriter writeContext;
 
  /**
   * Create a new type adapter for the {@link VmcpArmError} type.
   */
  public VmcpArmErrorTypeAdapter(final Gson gson, final JsonIntReader readContext,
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
    // A null error is written as JSON null, matching the null check in read.
    if (dataRef == null) {
      writer.nullValue();
      return;
    }
    ((VmcpArmError) dataRef).writeFields(this.gson, writer, this.writeContext);
  }
  
  /**
   * @see TypeAdapter#read(JsonReader)
   */
  @Override
  public final Object read(final JsonReader reader) throws IOException {
    // Consume the JSON null token before returning, or the reader would still sit on it for the
    // next value.
    if (reader.peek() == JsonToken.NULL) {
      reader.skipValue();
      return null;
    }
    // Each read builds a new error; the shared Gson and read context are passed along to
    // readFields.
    final VmcpArmError dataRef = new VmcpArmError();
    dataRef.readFields(this.gson, reader, this.readContext);
    return dataRef;
  }
  
}
