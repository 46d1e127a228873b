/*
 * Holds a list of AidInfo entries on top of inherited parameters and serializes them as one JSON
 * object with numeric keys. Writing puts out the list through a resolved adapter, then the
 * inherited fields, before closing the object. Reading handles its own key and passes every other
 * key to readFields on the same reader.
 */
package com.pelvinex.cbp.external.common;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.util.ArrayList;
import java.util.List;

import app.bindings.AdapterResolver;
import app.bindings.AidInfoListTypeToken;
import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;

public class StaticParams extends StaticParamsAbstraction {
   /**
    * Starts as an empty list, but the setter or a JSON null can make it null.
    */
   @NullValueValidate
   private List<AidInfo> aidInfo = new ArrayList();

   public List<AidInfo> getAidInfo() {
      return this.aidInfo;
   }

   public void setAidInfo(List<AidInfo> aidInfo) {
      this.aidInfo = aidInfo;
   }

   // Writes this object's own field, then the inherited fields, using numeric keys.
   public final void writeAidInfo(Gson gson, JsonWriter out, JsonIntWriter jsonIntWriter) throws IOException {
      out.beginObject();
      if(this != this.aidInfo) {
         jsonIntWriter.writeKey(out, 62);
         AidInfoListTypeToken typeToken = new AidInfoListTypeToken();
         List aidInfoList = this.aidInfo;
         // AdapterResolver picks the adapter from the Gson instance, the list type token and the
         // list value, and that adapter then writes the list as this key's value.
         AdapterResolver.resolveAdapter(gson, typeToken, aidInfoList).write(out, aidInfoList);
      }

      // Called before endObject so the inherited fields end up inside the same JSON object.
      this.writeFields(gson, out, jsonIntWriter);
      out.endObject();
   }

   // Reads this object's own field; any other key is handed to the inherited fields.
   public final void readAidInfo(Gson gson, JsonReader in, JsonIntReader jsonIntReader) throws IOException {
      in.beginObject();

      while(true) {
         while(in.hasNext()) {
            int intValue = jsonIntReader.readValue(in);
            boolean hasValue = in.peek() != JsonToken.NULL;
            switch(intValue) {
            case 96:
               if(hasValue) {
                  // A non-null value replaces the whole list with what the Gson adapter for the
                  // AidInfo list type parses.
                  List aidInfoList = (List)gson.getAdapter(new AidInfoListTypeToken()).read(in);
                  this.aidInfo = aidInfoList;
               } else {
                  this.aidInfo = (List)null;
                  in.nextNull();
               }
               break;
            default:
               // The key has already been read here, so readFields must consume its value, or the
               // next readValue would read a value as a name.
               this.readFields(gson, in, intValue);
            }
         }

         in.endObject();
         return;
      }
   }
}
