package com.pelvinex.android.common.rest.model.termsConditions;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Request body for accepting terms and conditions. The constructor fixes the grant type and both
 * service fields; only the GUID list varies.
 */
public class AcceptTermsConditions {

    private String grant_type;
    private String serviceName;
    private String spServiceId;
    private List<String> termsGUIDs;

    /**
     * @return An identifier of the type of the request body
     */
    public String getGrant_type() {
        return grant_type;
    }

    /**
     * @param grant_type Set as terms_and_conditions
     */
    public void setGrant_type(String grant_type) {
        this.grant_type = grant_type;
    }

    /**
     * @return the servicename
     */
    public String getServiceName() {
        return serviceName;
    }

    /**
     * @param serviceName the servicename to set
     */
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * @return the spServiceId
     */
    public String getSpServiceId() {
        return spServiceId;
    }

    /**
     * @param spServiceId the spServiceId to set
     */
    public void setSpServiceId(String spServiceId) {
        this.spServiceId = spServiceId;
    }

    /**
     * @return List<String> termsGUIDs the list of terms guid unique code
     */
    public List<String> getTermsGUIDs() {
        return termsGUIDs;
    }

    /**
     * @param termsGUIDs - Unique codes related to the Terms and Conditions
     */
    public void setTermsGUIDs(List<String> termsGUIDs) {
        this.termsGUIDs = termsGUIDs;
    }

    /**
     * termsAndConditions must not be null. An empty list still builds a request, with an empty
     * termsGUIDs.
     */
    public AcceptTermsConditions(List<TermsAndConditions> termsAndConditions) {

        setGrant_type(GRANT_TYPE_TERMS_AND_CONDITIONS);
        setServiceName(SERVICE_NAME);
        setSpServiceId(SERVICE_ID);

        List<String> guids = new ArrayList<>();
        TermsAndConditions termsAndCond;
        for (TermsAndConditions conditions : termsAndConditions) {
            termsAndCond = new TermsAndConditions();
            if (!TextUtils.isEmpty(conditions.getGuid())) {
                termsAndCond.setGuid(conditions.getGuid());
            }
            // Null or empty guids are kept, so the GUID list stays index-aligned with the input
            // list.
            guids.add(conditions.getGuid());
        }

        // guids is a new list, so later changes to the caller's list do not reach this request.
        setTermsGUIDs(guids);

    }

    /**
     * These are compile-time constants, so the constructor above can use them even though they are
     * declared after it.
     */
    private static final String GRANT_TYPE_TERMS_AND_CONDITIONS = "terms_and_conditions";
    private static final String SERVICE_NAME = "VMCP";
    private static final String SERVICE_ID = "VMCP";
}
