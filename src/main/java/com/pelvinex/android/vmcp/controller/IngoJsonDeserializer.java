/*
 * Adapts Gson to the SDK's JsonDeserializer interface, parsing a JSON string into the requested
 * class.
 */
package com.pelvinex.android.vmcp.controller;

import com.google.gson.Gson;
import com.tordaria.ingosdk.android.manager.JsonDeserializer;

public final class IngoJsonDeserializer implements JsonDeserializer {
   @Override
   public <T> T deserializeJsonIntoType(final String json, final Class<T> classOf) {
      return new Gson().fromJson(json, classOf);
   }
}
