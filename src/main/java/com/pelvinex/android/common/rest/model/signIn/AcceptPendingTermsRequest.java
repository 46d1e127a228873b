/*
 * Request body listing the TermsGuidValue entries for pending terms being accepted, with both a
 * getter and a setter for the list.
 */
package com.pelvinex.android.common.rest.model.signIn;

import com.pelvinex.android.common.rest.model.enrollment.TermsGuidValue;

import java.util.List;

public class AcceptPendingTermsRequest
{
    private List<TermsGuidValue> userTermsAndConditionList;

    public List<TermsGuidValue> getUserTermsAndConditionList()
    {
        return userTermsAndConditionList;
    }

    public void setUserTermsAndConditionList(List<TermsGuidValue> userTermsAndConditionList)
    {
        this.userTermsAndConditionList = userTermsAndConditionList;
    }
}
