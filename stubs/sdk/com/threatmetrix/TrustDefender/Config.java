// Stand-in for the ThreatMetrix TrustDefender device-profiling SDK (com.threatmetrix.TrustDefender),
// which no registry serves: only the members this app calls. It profiles nothing and contacts no
// server; a profile request completes at once with the session id the app chose.
package com.threatmetrix.TrustDefender;

import android.content.Context;

public class Config {

    String orgId;
    Context context;
    int timeout;
    String fpServer;

    public Config setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    public Config setContext(Context context) {
        this.context = context;
        return this;
    }

    public Config setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public Config setFPServer(String fpServer) {
        this.fpServer = fpServer;
        return this;
    }
}
