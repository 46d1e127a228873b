/* Stand-in for the ThreatMetrix TrustDefender device-profiling SDK (a vendor SDK no registry serves): only the members
 * the app calls. Profiling runs locally: no profiling server is contacted. */
package com.threatmetrix.TrustDefender;

public class TrustDefender {
    private static final TrustDefender INSTANCE = new TrustDefender();
    private Config config;
    private ProfilingResult result;

    public static TrustDefender getInstance() {
        return INSTANCE;
    }

    public synchronized THMStatusCode init(Config config) {
        if (this.config != null) {
            return THMStatusCode.THM_Already_Initialised;
        }
        if (config.context == null) {
            return THMStatusCode.THM_Invalid_Context;
        }
        if (config.orgId == null || config.orgId.isEmpty()) {
            return THMStatusCode.THM_Invalid_Org_ID;
        }
        this.config = config;
        return THMStatusCode.THM_OK;
    }

    /** Profiles under the caller's session id and reports the result to its end notifier. */
    public synchronized THMStatusCode doProfileRequest(ProfilingOptions options) {
        if (config == null) {
            return THMStatusCode.THM_NotYet;
        }
        result = new ProfilingResult(options.sessionID, THMStatusCode.THM_OK);
        if (options.endNotifier != null) {
            options.endNotifier.complete(result);
        }
        return result.getStatus();
    }

    public synchronized ProfilingResult getResult() {
        return result;
    }
}
