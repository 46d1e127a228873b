// Stand-in for the ThreatMetrix TrustDefender device-profiling SDK (com.threatmetrix.TrustDefender),
// which no registry serves: only the members this app calls. It profiles nothing and contacts no
// server; a profile request completes at once with the session id the app chose.
package com.threatmetrix.TrustDefender;

public class TrustDefender {

    private static final TrustDefender INSTANCE = new TrustDefender();

    private Config config;
    private ProfilingResult result = new ProfilingResult(THMStatusCode.THM_NotYet, null);

    private TrustDefender() {
    }

    public static TrustDefender getInstance() {
        return INSTANCE;
    }

    public synchronized THMStatusCode init(Config config) {
        if (this.config != null) {
            return THMStatusCode.THM_Already_Initialised;
        }
        if (config == null || config.context == null) {
            return THMStatusCode.THM_Invalid_Context;
        }
        this.config = config;
        return THMStatusCode.THM_OK;
    }

    public THMStatusCode doProfileRequest(ProfilingOptions options) {
        if (config == null) {
            return THMStatusCode.THM_Internal_Error;
        }
        synchronized (this) {
            result = new ProfilingResult(THMStatusCode.THM_OK, options.sessionId);
        }
        if (options.endNotifier != null) {
            options.endNotifier.complete(result);
        }
        return THMStatusCode.THM_OK;
    }

    public synchronized ProfilingResult getResult() {
        return result;
    }
}
