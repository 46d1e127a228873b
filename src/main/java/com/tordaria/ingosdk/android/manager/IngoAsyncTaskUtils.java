package com.tordaria.ingosdk.android.manager;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Writes a request body and reads the server's answer; the demo mode swaps in a mock.
 */
public interface IngoAsyncTaskUtils {
    void writeDataForRequestObject(HttpURLConnection connection, Object request) throws IOException;

    String getServerResponse(HttpURLConnection connection, Object request) throws IOException;
}
