package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.network.core.error.ArmError;

/**
 * Type adapter for the {@link ArmError} datatype
 */
public final class ArmErrorTypeAdapter extends TypeAdapter implements BoundTypeAdapter {

  /** The GSON object used to configure this type adapter */
  private Gson gson;

  /** Internal reference to the read context. */
  private JsonIntReader readContext;

  /** Internal reference to the write context. */
  private JsonIntWriter writeContext;
 
  /**
   * Create a new type adapter for the {@link ArmError} type.
   */
  public ArmErrorTypeAdapter(final Gson gson, final JsonIntReader readContext,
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
    // A null error is written as JSON null and read back as null.
    if (dataRef == null) {
      writer.nullValue();
      return;
    }
    ((ArmError) dataRef).writeFields(writer, this.writeContext);
  }
  
  /**
   * @see TypeAdapter#read(JsonReader)
   */
  @Override
  public final Object read(final JsonReader reader) throws IOException {
    // The null token has to be consumed; otherwise the reader stays on it and the next read starts
    // there.
    if (reader.peek() == JsonToken.NULL) {
      reader.skipValue();
      return null;
    }
    // A fresh ArmError per read, populated by readFields with the read context.
    final ArmError dataRef = new ArmError();
    dataRef.readFields(reader, this.readContext);
    return dataRef;
  }
  
}
