package com.pelvinex.android.common.rest.model.vco;

import java.util.List;

/**
 * Contains the VCO card term list for any SAML assertion obtains
 */
public class VcoSamlRequest {

    /**
     * This holder has no Parcelable support. The setters store the caller's list itself, so later
     * changes to that list show through the getters.
     */
    private List<String> panGuids;
    private List<String> termGuidList;

    /**
     * Returns the list of card GUIDs this SAML is used for
     */
    public List<String> getPanGuids() {
        return panGuids;
    }

    /**
     * Sets the list of card GUIDs this SAML is used for
     */
    public void setPanGuids(List<String> panGuids) {
        this.panGuids = panGuids;
    }

    /**
     * Returns the terms guids this SAML is for
     */
    public List<String> getTermGuids() {
        return termGuidList;
    }

    /**
     * Sets the terms guids this SAML is for
     */
    public void setTermGuids(List<String> termGuidList) {
        this.termGuidList = termGuidList;
    }

}
