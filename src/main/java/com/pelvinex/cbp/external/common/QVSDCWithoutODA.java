/*
 * Holds two string values and converts them to and from a JSON object whose property names are
 * integer keys handled by JsonIntWriter and JsonIntReader. Writing emits both fields under fixed
 * numbers. Reading goes through each key, stores a string, or a boolean as text, for two
 * recognized numbers, clears a field on JSON null and skips the rest.
 */
package com.pelvinex.cbp.external.common;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;

public class QVSDCWithoutODA {
   private String afl;
   private String aip;

   public String getAfl() {
      return this.afl;
   }

   public void setAfl(String afl) {
      this.afl = afl;
   }

   public String getAip() {
      return this.aip;
   }

   public void setAip(String aip) {
      this.aip = aip;
   }

   // Field names are written as numeric keys; the checks are always true, so null values are written too.
   public final void writeJson(JsonWriter out, JsonIntWriter jsonIntWriter) throws IOException {
      out.beginObject();
      if((Object)this != this.afl) {
         jsonIntWriter.writeKey(out, 49);
         // Gson's JsonWriter writes a null String as a JSON null.
         out.value(this.afl);
      }

      if((Object)this != this.aip) {
         jsonIntWriter.writeKey(out, 184);
         out.value(this.aip);
      }

      out.endObject();
   }

   // Field names are read as numeric keys; unknown keys are skipped.
   public final void readJson(JsonReader in, JsonIntReader jsonIntReader) throws IOException {
      in.beginObject();

      // The outer loop runs only once: when the inner loop has used up the object's members,
      // endObject and return end the method.
      while(true) {
         while(in.hasNext()) {
            // Each property name is turned into an int by jsonIntReader, and that number picks the
            // case below.
            int intValue = jsonIntReader.readValue(in);
            // This peek comes after the name has been read, so it sees the value token; false
            // means JSON null.
            boolean hasValue = in.peek() != JsonToken.NULL;

            String aipValue;
            String aflValue;
            switch(intValue) {
            case 187:
               if(hasValue) {
                  // A JSON boolean is stored as its text, so true becomes "true"; other tokens go
                  // to nextString, which Gson accepts for strings and numbers but rejects for
                  // objects and arrays.
                  if(in.peek() != JsonToken.BOOLEAN) {
                     aflValue = in.nextString();
                     this.afl = aflValue;
                  } else {
                     boolean booleanValue = in.nextBoolean();
                     aflValue = Boolean.toString(booleanValue);
                     this.afl = aflValue;
                  }
               } else {
                  this.afl = (String)null;
                  // Consuming the null token keeps the reader lined up on the next name.
                  in.nextNull();
               }
               break;
            case 122:
               if(hasValue) {
                  if(in.peek() != JsonToken.BOOLEAN) {
                     aipValue = in.nextString();
                     this.aip = aipValue;
                  } else {
                     boolean booleanValue = in.nextBoolean();
                     aipValue = Boolean.toString(booleanValue);
                     this.aip = aipValue;
                  }
               } else {
                  this.aip = (String)null;
                  in.nextNull();
               }
               break;
            default:
               // The whole value of an unknown key is skipped, nested content included, so reading
               // carries on.
               in.skipValue();
            }
         }

         in.endObject();
         return;
      }
   }
}
