/*
 * Adapts Gson to the SDK's JsonSerializer interface, rendering any object as a JSON string.
 */
package com.pelvinex.android.vmcp.controller;

import com.google.gson.Gson;
import com.tordaria.ingosdk.android.manager.JsonSerializer;

public final class IngoJsonSerializer implements JsonSerializer {
   @Override
   public String serializeJsonObject(final Object object) {
      return new Gson().toJson(object);
   }
}
