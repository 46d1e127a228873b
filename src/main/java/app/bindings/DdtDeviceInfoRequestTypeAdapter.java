/*
 * Gson type adapter for DdtDeviceInfoRequest that maps JSON null to Java null both ways and
 * otherwise delegates to the object's own writeJson and readJson, passing the Gson instance plus
 * context when writing or registry when reading.
 */
package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.common.rest.model.applicationlaunch.DdtDeviceInfoRequest;

public final class DdtDeviceInfoRequestTypeAdapter extends TypeAdapter implements BoundTypeAdapter {
  private Gson gson;

  private JsonIntReader registry;

  private JsonIntWriter context;

  public DdtDeviceInfoRequestTypeAdapter(final Gson gson, final JsonIntReader registry,
      final JsonIntWriter context) {
    this.gson = gson;
    this.registry = registry;
    this.context = context;
  }

  @Override
  public final void write(final JsonWriter out, final Object value) throws IOException {
    // Calling writeJson on null would throw NullPointerException, so null is emitted as a JSON
    // null literal instead.
    if (value == null) {
      out.nullValue();
    } else {
      (((DdtDeviceInfoRequest) value)).writeJson(this.gson, out, this.context);
    }
  }

  @Override
  public final Object read(final JsonReader jsonReader) throws IOException {
    final DdtDeviceInfoRequest object;
    // peek does not consume the token, so skipValue moves past the null before returning.
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.skipValue();
      object = null;
    } else {
      // A fresh instance is built and then filled from the stream by readJson.
      object = new DdtDeviceInfoRequest();
      object.readJson(this.gson, jsonReader, this.registry);
    }
    return object;
  }
}
