/*
 * Gson TypeAdapter for UiData that lets the object handle its own fields through readJson and
 * writeJson. A JSON null reads as a Java null, and any other value fills a freshly created UiData.
 * A null value is written as a JSON null. The contexts given to the constructor are reused on
 * every read and write.
 */
package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.common.rest.model.applicationlaunch.UiData;

public final class UiDataTypeAdapter extends TypeAdapter implements BoundTypeAdapter {
   private Gson gson;
   private JsonIntReader readContext;
   private JsonIntWriter writeContext;

   public UiDataTypeAdapter(Gson gson, JsonIntReader readContext, JsonIntWriter writeContext) {
      this.gson = gson;
      this.readContext = readContext;
      this.writeContext = writeContext;
   }

   @Override
   public final Object read(JsonReader reader) throws IOException {
      UiData data = null;
      if(reader.peek() == JsonToken.NULL) {
         // The null token must be consumed here, so the stream advances past this value before
         // null is returned.
         reader.skipValue();
      } else {
         data = new UiData();
         data.readJson(reader, this.readContext);
      }

      return data;
   }

   @Override
   public final void write(JsonWriter writer, Object value) throws IOException {
      if(value == null) {
         writer.nullValue();
      } else {
         // Values that are not UiData throw ClassCastException on this cast.
         UiData data = (UiData)value;
         data.writeJson(writer, this.writeContext);
      }

   }
}
