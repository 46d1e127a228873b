/*
 * Gson TypeAdapter for UpdateReason that maps JSON null to Java null both ways. Non-null values
 * are written by UpdateReason.write, and reading builds a new UpdateReason and lets read fill it
 * from the stream. The constructor's helper objects are passed on to those methods.
 */
package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.cbp.external.common.UpdateReason;

public final class UpdateReasonAdapter extends TypeAdapter implements BoundTypeAdapter {
  private Gson gson;
  private JsonIntReader typeRegistry;
  private JsonIntWriter options;

  public UpdateReasonAdapter(Gson gson, JsonIntReader typeRegistry, JsonIntWriter options) {
    this.gson = gson;
    this.typeRegistry = typeRegistry;
    this.options = options;
  }

  @Override
  public final void write(JsonWriter out, Object source) throws IOException {
    if (source == null) out.nullValue();
    else  ((UpdateReason) source).write(out, options);
  }

  @Override
  public final Object read(JsonReader r) throws IOException {
    UpdateReason updateReason;

    // Consuming the null with skipValue keeps the reader aligned for whatever follows.
    if (r.peek() == JsonToken.NULL) {
      r.skipValue();
      updateReason = null;
    } else {
      updateReason = new UpdateReason();
      updateReason.read(r, typeRegistry);
    }

    return updateReason;
  }
}
