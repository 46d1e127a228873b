/*
 * Host-name check that approves every host; RestAdapterManager sets it on the client built for the
 * test-mode "offline" environment.
 */
package com.pelvinex.android.vmcp.rest.service;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

class OfflineHostnameVerifier implements HostnameVerifier {
    final RestAdapterManager outer;

    OfflineHostnameVerifier(RestAdapterManager restAdapterManager) {
        this.outer = restAdapterManager;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return true;
    }
}
