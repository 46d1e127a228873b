/*
 * Host-name check that approves every host; RestAdapterManager sets it on the OkHttp client only
 * when test mode is on.
 */
package com.pelvinex.android.vmcp.rest.service;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

class AllowAllHostnameVerifier implements HostnameVerifier {
    final RestAdapterManager outer;

    AllowAllHostnameVerifier(RestAdapterManager restAdapterManager) {
        this.outer = restAdapterManager;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return true;
    }
}
