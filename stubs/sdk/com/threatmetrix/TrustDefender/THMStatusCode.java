/* Stand-in for the ThreatMetrix TrustDefender device-profiling SDK (a vendor SDK no registry serves): only the members
 * the app calls. Profiling runs locally: no profiling server is contacted. */
package com.threatmetrix.TrustDefender;

public enum THMStatusCode {
    THM_OK("Okay"),
    THM_NotYet("Not yet"),
    THM_Already_Initialised("Already initialised"),
    THM_Invalid_Context("Invalid context"),
    THM_Invalid_Org_ID("Invalid org id");

    private final String desc;

    THMStatusCode(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
