package com.pelvinex.android.vmcp.rest.service;

/**
 * Helpers for the offline (test mode) answers of OfflineClient.
 */
public final class MockApiUtils {

    private MockApiUtils() {
    }

    /**
     * Drops the query and writes every path parameter (the segment after apps, vapps, users,
     * paymentInstruments, provisionedTokens, emails, phones, features) as "id", the form the
     * endpoints of MockApiResponseConfig use.
     */
    public static String sanitizeUrlForMockLocation(String url) {
        int query = url.indexOf('?');
        String path = query < 0 ? url : url.substring(0, query);
        return path.replaceAll("/(apps|vapps|users|paymentInstruments|provisionedTokens|emails|phones|features)/(?!quickaccess|tokenInfo|VCO/)[^/]+", "/$1/id");
    }
}
