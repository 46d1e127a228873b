// Stand-in for the ThreatMetrix TrustDefender device-profiling SDK (com.threatmetrix.TrustDefender),
// which no registry serves: only the members this app calls. It profiles nothing and contacts no
// server; a profile request completes at once with the session id the app chose.
package com.threatmetrix.TrustDefender;

public interface EndNotifier {
    void complete(ProfilingResult result);
}
