/*
 * Holds the certificate list sent as the "vtsCerts" array of the enrollment request's security
 * context.
 */
package com.pelvinex.android.vmcp.rest.model.cbp.enrolldevice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvinex.cbp.external.common.VtsCert;

import java.util.ArrayList;
import java.util.List;

public class VtsSecurityContext {

    /**
     * Starts empty rather than null until the setter replaces it.
     */
    @Expose
    @SerializedName("vtsCerts")
    private List<VtsCert> vtsCerts = new ArrayList<>();

    public List<VtsCert> getVtsCerts() {
        return vtsCerts;
    }

    public void setVtsCerts(List<VtsCert> vtsCerts) {
        this.vtsCerts = vtsCerts;
    }
}
