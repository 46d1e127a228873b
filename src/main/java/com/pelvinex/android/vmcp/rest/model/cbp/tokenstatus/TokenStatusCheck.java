/*
 * One entry of the list that TokenStatusCheckPipsResponse searches: an instrument identifier
 * paired with its token status response.
 */
package com.pelvinex.android.vmcp.rest.model.cbp.tokenstatus;

import com.google.gson.annotations.SerializedName;
import com.pelvinex.cbp.external.enp.ProvisionResponse;

public class TokenStatusCheck {

    private ProvisionResponse vtsGetTokenStatusResponse;

    /**
     * The lookup compares this value ignoring case.
     */
    @SerializedName("panGUID")
    private String panGuid;

    public ProvisionResponse getVtsGetTokenStatusResponse() {
        return vtsGetTokenStatusResponse;
    }

    public void setVtsGetTokenStatusResponse(ProvisionResponse vtsGetTokenStatusResponse) {
        this.vtsGetTokenStatusResponse = vtsGetTokenStatusResponse;
    }

    public String getPanGuid() {
        return panGuid;
    }

    public void setPanGuid(String panGuid) {
        this.panGuid = panGuid;
    }
}
