/*
 * Response wrapping the list of RdcTerm entries, exposed only through a getter.
 */
package com.pelvinex.android.common.rest.model.rdc;

import java.util.List;

public class RdcTermsResponse
{
    private List<RdcTerm> rdcTerms;

    public List<RdcTerm> getRdcTerms()
    {
        return rdcTerms;
    }
}
