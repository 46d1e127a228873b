/* Stand-in for the ThreatMetrix TrustDefender device-profiling SDK (a vendor SDK no registry serves): only the members
 * the app calls. Profiling runs locally: no profiling server is contacted. */
package com.threatmetrix.TrustDefender;

import java.util.List;

public class ProfilingOptions {
    String sessionID;
    List<String> customAttributes;
    EndNotifier endNotifier;

    public ProfilingOptions setSessionID(String sessionID) {
        this.sessionID = sessionID;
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
