package com.tordaria.ingosdk.android.manager;

/**
 * Turns a request object into the JSON body the SDK posts.
 */
public interface JsonSerializer {
    String serializeJsonObject(Object object);
}
