/* Stand-in for the ThreatMetrix TrustDefender device-profiling SDK (a vendor SDK no registry serves): only the members
 * the app calls. Profiling runs locally: no profiling server is contacted. */
package com.threatmetrix.TrustDefender;

public interface EndNotifier {
    void complete(ProfilingResult result);
}
