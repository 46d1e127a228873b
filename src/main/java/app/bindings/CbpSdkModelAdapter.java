/*
 * Gson TypeAdapter for ApiInfo that maps JSON null to Java null in both directions. Writing
 * delegates to ApiInfo.writeJson, and reading builds a fresh ApiInfo and fills it through
 * readJson. The Gson instance and the two helpers given to the constructor are passed on to those
 * model methods.
 */
package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.cbp.sdk.storage.database.model.ApiInfo;

public final class CbpSdkModelAdapter extends TypeAdapter implements BoundTypeAdapter {
  private Gson gson;
  private JsonIntReader typeRegistry;
  private JsonIntWriter options;

  public CbpSdkModelAdapter(Gson gson, JsonIntReader typeRegistry, JsonIntWriter options) {
    this.gson = gson;
    this.typeRegistry = typeRegistry;
    this.options = options;
  }

  @Override
  public final void write(JsonWriter out, Object source) throws IOException {
    if (source == null) out.nullValue();
    else ((ApiInfo) source).writeJson(gson, out, options);
  }

  @Override
  public final Object read(JsonReader r) throws IOException {
    ApiInfo apiInfo;

    // Skipping the null token consumes it, so the reader ends up past this value just as after a
    // normal read.
    if (r.peek() == JsonToken.NULL) {
      r.skipValue();
      apiInfo = null;
    } else {
      apiInfo = new ApiInfo();
      apiInfo.readJson(gson, r, typeRegistry);
    }

    return apiInfo;
  }
}
