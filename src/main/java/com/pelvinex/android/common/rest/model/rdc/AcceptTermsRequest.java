/*
 * Request body carrying the list of TermsGuidValue entries being accepted; it has only a setter,
 * so callers fill it before sending.
 */
package com.pelvinex.android.common.rest.model.rdc;

import com.pelvinex.android.common.rest.model.enrollment.TermsGuidValue;

import java.util.List;

public class AcceptTermsRequest
{
    private List<TermsGuidValue> userTermsAndConditionList;

    public void setUserTermsAndConditionList(List<TermsGuidValue> userTermsAndConditionList)
    {
        this.userTermsAndConditionList = userTermsAndConditionList;
    }
}
