/*
 * Gson TypeAdapter for SmsIDVRequest that maps JSON null to Java null on both paths. Writing calls
 * the model's writeFields, and reading creates an empty SmsIDVRequest and fills it through
 * readFields. The two helper objects given to the constructor are passed on to those calls.
 */
package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.common.rest.model.cbp.stepup.SmsIDVRequest;

public final class SmsIdvRequestAdapter extends TypeAdapter implements BoundTypeAdapter {
  private Gson gson;
  private JsonIntReader typeRegistry;
  private JsonIntWriter options;

  public SmsIdvRequestAdapter(Gson gson, JsonIntReader typeRegistry, JsonIntWriter options) {
    this.gson = gson;
    this.typeRegistry = typeRegistry;
    this.options = options;
  }

  @Override
  public final void write(JsonWriter out, Object source) throws IOException {
    if (source == null) out.nullValue();
    else ((SmsIDVRequest) source).writeFields(out, options);
  }

  @Override
  public final Object read(JsonReader r) throws IOException {
    com.pelvinex.android.common.rest.model.cbp.stepup.SmsIDVRequest sms;

    // skipValue consumes the null token so the reader continues from the next value, as it would
    // after a full read.
    if (r.peek() == JsonToken.NULL) {
      r.skipValue();
      sms = null;
    } else {
      sms = new com.pelvinex.android.common.rest.model.cbp.stepup.SmsIDVRequest();
      sms.readFields(r, typeRegistry);
    }

    return sms;
  }
}
