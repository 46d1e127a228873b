/*
 * Wraps a list of terms identifiers. The list-taking constructor stores the given list as is, and
 * the empty constructor leaves it null.
 */
package com.pelvinex.android.common.rest.model.enrollment;

import java.io.Serializable;
import java.util.List;

public class TermsAndConditionGuids implements Serializable {

    private List<TermsGuidValue> termsGUIDs;

    public TermsAndConditionGuids(List<TermsGuidValue> termsGUIDs) {
        setTermsGUIDs(termsGUIDs);
    }
    public TermsAndConditionGuids() {
    }

    public List<TermsGuidValue> getTermsGUIDs() {
        return termsGUIDs;
    }

    public void setTermsGUIDs(List<TermsGuidValue> termsGUIDs) {
        this.termsGUIDs = termsGUIDs;
    }
}
