package com.tordaria.ingosdk.android.mock;

import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;

import java.net.HttpURLConnection;

/**
 * The SDK's demo-mode server: answers a request on the device, by its method name, as a
 * successful call that carries no data.
 */
public final class MockSpykeMobileAPI {
    private static final MockSpykeMobileAPI instance = new MockSpykeMobileAPI();

    private MockSpykeMobileAPI() {
    }

    public static MockSpykeMobileAPI getInstance() {
        return instance;
    }

    public String execute(HttpURLConnection connection, Object request) {
        String method = request instanceof BaseRequest ? ((BaseRequest) request).getMethodName() : null;
        return "{\"statusCode\":0,\"statusDescription\":\"" + (method == null ? "OK" : method) + "\"}";
    }
}
