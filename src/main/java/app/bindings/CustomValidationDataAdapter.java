/*
 * Gson TypeAdapter for CustomValidationData that turns JSON null into Java null and back. Writing
 * delegates to serializeFields, and reading creates a new CustomValidationData and lets
 * deserializeFields populate it from the reader. The two helper objects from the constructor are
 * handed to those methods.
 */
package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.common.rest.model.fieldValidation.CustomValidationData;

public final class CustomValidationDataAdapter extends TypeAdapter implements BoundTypeAdapter {
  private Gson gson;
  private JsonIntReader typeRegistry;
  private JsonIntWriter options;

  public CustomValidationDataAdapter(Gson gson, JsonIntReader typeRegistry,
      JsonIntWriter options) {
    this.gson = gson;
    this.typeRegistry = typeRegistry;
    this.options = options;
  }

  @Override
  public final void write(JsonWriter out, Object source) throws IOException {
    if (source == null) out.nullValue();
    else ((CustomValidationData) source).serializeFields(out, options);
  }

  @Override
  public final Object read(JsonReader r) throws IOException {
    CustomValidationData data;

    // The null token must be consumed with skipValue; otherwise the reader would stay on it and
    // the enclosing parse would be out of step.
    if (r.peek() == JsonToken.NULL) {
      r.skipValue();
      data = null;
    } else {
      data = new CustomValidationData();
      data.deserializeFields(r, typeRegistry);
    }

    return data;
  }
}
