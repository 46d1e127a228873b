// Stand-in for the ThreatMetrix TrustDefender device-profiling SDK (com.threatmetrix.TrustDefender),
// which no registry serves: only the members this app calls. It profiles nothing and contacts no
// server; a profile request completes at once with the session id the app chose.
package com.threatmetrix.TrustDefender;

public enum THMStatusCode {
    THM_OK("Okay"),
    THM_NotYet("Not yet"),
    THM_Already_Initialised("Already initialised"),
    THM_Invalid_Context("Invalid context"),
    THM_Internal_Error("Internal error");

    private final String desc;

    THMStatusCode(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
