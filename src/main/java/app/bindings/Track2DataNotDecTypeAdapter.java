/*
 * Gson TypeAdapter for Track2DataNotDec that delegates field handling to the object's own
 * readFields and writeFields. A JSON null read from the stream gives a Java null, and any other
 * token fills a new instance. Writing a null value emits a JSON null. The read and write contexts
 * passed in at construction go into every delegated read or write.
 */
package app.bindings;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.cbp.external.common.Track2DataNotDec;

public final class Track2DataNotDecTypeAdapter extends TypeAdapter implements BoundTypeAdapter {
   private Gson gson;
   private JsonIntReader readContext;
   private JsonIntWriter writeContext;

   public Track2DataNotDecTypeAdapter(Gson gson, JsonIntReader readContext, JsonIntWriter writeContext) {
      this.gson = gson;
      this.readContext = readContext;
      this.writeContext = writeContext;
   }

   @Override
   public final Object read(JsonReader reader) throws IOException {
      Track2DataNotDec data = null;
      if(reader.peek() == JsonToken.NULL) {
         // skipValue consumes the null token, leaving the reader positioned after this value when
         // null is returned.
         reader.skipValue();
      } else {
         data = new Track2DataNotDec();
         data.readFields(reader, this.readContext);
      }

      return data;
   }

   @Override
   public final void write(JsonWriter writer, Object value) throws IOException {
      if(value == null) {
         writer.nullValue();
      } else {
         // A value of any other type throws ClassCastException here, and nothing is written for
         // it.
         Track2DataNotDec data = (Track2DataNotDec)value;
         data.writeFields(writer, this.writeContext);
      }

   }
}
