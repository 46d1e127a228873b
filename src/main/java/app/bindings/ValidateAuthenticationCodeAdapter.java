/*
 * Gson TypeAdapter for ValidateAuthenticationCode that treats JSON null as Java null in both
 * directions. Serialization goes through the model's writeJson, and deserialization creates an
 * empty ValidateAuthenticationCode that readJson fills from the reader. The two helper objects
 * supplied at construction are passed on to those methods.
 */
package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.cbp.external.common.ValidateAuthenticationCode;

public final class ValidateAuthenticationCodeAdapter extends TypeAdapter implements BoundTypeAdapter {
  private Gson gson;
  private JsonIntReader typeRegistry;
  private JsonIntWriter options;

  public ValidateAuthenticationCodeAdapter(Gson gson, JsonIntReader typeRegistry, JsonIntWriter options) {
    this.gson = gson;
    this.typeRegistry = typeRegistry;
    this.options = options;
  }

  @Override
  public final void write(JsonWriter out, Object source) throws IOException {
    if (source == null) out.nullValue();
    else ((ValidateAuthenticationCode) source).writeJson(out, options);
  }

  @Override
  public final Object read(JsonReader r) throws IOException {
    ValidateAuthenticationCode validateAuthenticationCode;

    // The null token has to be consumed here; leaving it would make the enclosing reader see it
    // again as the next value.
    if (r.peek() == JsonToken.NULL) {
      r.skipValue();
      validateAuthenticationCode = null;
    } else {
      validateAuthenticationCode = new ValidateAuthenticationCode();
      validateAuthenticationCode.readJson(r, typeRegistry);
    }

    return validateAuthenticationCode;
  }
}
