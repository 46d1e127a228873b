// Stand-in for the ThreatMetrix TrustDefender device-profiling SDK (com.threatmetrix.TrustDefender),
// which no registry serves: only the members this app calls. It profiles nothing and contacts no
// server; a profile request completes at once with the session id the app chose.
package com.threatmetrix.TrustDefender;

public class ProfilingResult {

    private final THMStatusCode status;
    private final String sessionId;

    ProfilingResult(THMStatusCode status, String sessionId) {
        this.status = status;
        this.sessionId = sessionId;
    }

    public THMStatusCode getStatus() {
        return status;
    }

    public String getSessionID() {
        return sessionId;
    }
}
