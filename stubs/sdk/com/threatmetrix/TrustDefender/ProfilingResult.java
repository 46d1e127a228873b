/* Stand-in for the ThreatMetrix TrustDefender device-profiling SDK (a vendor SDK no registry serves): only the members
 * the app calls. Profiling runs locally: no profiling server is contacted. */
package com.threatmetrix.TrustDefender;

public class ProfilingResult {
    private final String sessionID;
    private final THMStatusCode status;

    ProfilingResult(String sessionID, THMStatusCode status) {
        this.sessionID = sessionID;
        this.status = status;
    }

    public String getSessionID() {
        return sessionID;
    }

    public THMStatusCode getStatus() {
        return status;
    }
}
