// Stand-in for the ThreatMetrix TrustDefender device-profiling SDK (com.threatmetrix.TrustDefender),
// which no registry serves: only the members this app calls. It profiles nothing and contacts no
// server; a profile request completes at once with the session id the app chose.
package com.threatmetrix.TrustDefender;

import java.util.List;

public class ProfilingOptions {

    String sessionId;
    List<String> customAttributes;
    EndNotifier endNotifier;

    public ProfilingOptions setSessionID(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public ProfilingOptions setCustomAttributes(List<String> customAttributes) {
        this.customAttributes = customAttributes;
        return this;
    }

    public ProfilingOptions setEndNotifier(EndNotifier endNotifier) {
        this.endNotifier = endNotifier;
        return this;
    }
}
