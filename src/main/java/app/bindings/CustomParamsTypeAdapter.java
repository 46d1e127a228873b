/*
 * Gson TypeAdapter for StaticParams that leaves field handling to the object itself. read maps a
 * JSON null to a Java null and otherwise fills a new StaticParams from the stream. write mirrors
 * this, emitting a JSON null for a null value. The Gson instance and both contexts are set once
 * and passed into every delegated call.
 */
package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.cbp.external.common.StaticParams;

public final class CustomParamsTypeAdapter extends TypeAdapter implements BoundTypeAdapter {
   private Gson gson;
   private JsonIntReader readContext;
   private JsonIntWriter writeContext;

   public CustomParamsTypeAdapter(Gson gson, JsonIntReader readContext, JsonIntWriter writeContext) {
      this.gson = gson;
      this.readContext = readContext;
      this.writeContext = writeContext;
   }

   @Override
   public final Object read(JsonReader reader) throws IOException {
      StaticParams params = null;
      if(reader.peek() == JsonToken.NULL) {
         // skipValue consumes the null token, so the stream moves past this value before null is
         // returned.
         reader.skipValue();
      } else {
         params = new StaticParams();
         params.readAidInfo(this.gson, reader, this.readContext);
      }

      return params;
   }

   @Override
   public final void write(JsonWriter writer, Object value) throws IOException {
      if(value == null) {
         writer.nullValue();
      } else {
         StaticParams params = (StaticParams)value;
         // A value that is not a StaticParams throws ClassCastException on the cast above.
         params.writeAidInfo(this.gson, writer, this.writeContext);
      }

   }
}
