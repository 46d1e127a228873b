/*
 * Bundles what an enrollment request carries: the user, lists of credentials and identities, a
 * request context and the accepted terms. The request context is set only through its setter,
 * since the full constructor does not take it.
 */
package com.pelvinex.android.common.rest.model.enrollment;

import com.pelvinex.android.common.rest.model.signIn.RequestContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Enrollment implements Serializable {
    private Vuser vuser;
    /**
     * Both lists start empty, so a default-built enrollment can be filled in place. However, the
     * constructor and setters store whatever list is passed, null included, and the getters hand
     * back that same list.
     */
    private List<Credential> credentials = new ArrayList<>();
    private List<Identity> identities = new ArrayList<>();
    private RequestContext requestContext;
    private TermsAndConditionGuids termsAcceptance;

    public Enrollment() {

    }

    public Enrollment(Vuser vuser, List<Credential> credentials, List<Identity> identities, TermsAndConditionGuids termsAndConditionGuids) {
        this.setVuser(vuser);
        this.setCredentials(credentials);
        this.setIdentities(identities);
        this.setTermsAcceptance(termsAndConditionGuids);
    }

    public TermsAndConditionGuids getTermsAcceptance() {
        return termsAcceptance;
    }

    public void setTermsAcceptance(TermsAndConditionGuids termsAcceptance) {
        this.termsAcceptance = termsAcceptance;
    }

    public Vuser getVuser() {
        return vuser;
    }

    public void setVuser(Vuser vuser) {
        this.vuser = vuser;
    }

    public RequestContext getRequestContext() {
        return requestContext;
    }

    public void setRequestContext(RequestContext requestContext) {
        this.requestContext = requestContext;
    }

    public List<Identity> getIdentities() {
        return identities;
    }

    public void setIdentities(List<Identity> identities) {
        this.identities = identities;
    }

    public List<Credential> getCredentials() {
        return credentials;
    }

    public void setCredentials(List<Credential> credentials) {
        this.credentials = credentials;
    }
}
