package com.tordaria.ingosdk.android.manager;

/**
 * Turns a server answer into the response class the request names.
 */
public interface JsonDeserializer {
    <T> T deserializeJsonIntoType(String json, Class<T> classOf);
}
