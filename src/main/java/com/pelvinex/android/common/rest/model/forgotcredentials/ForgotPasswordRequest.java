/*
 * Request body for setting a new password, built through either of two constructors that fill
 * separate fields. One sets credentialType to PASSWORD, the new password, and updatedBy to
 * SELF_SERVICE_RESET_PASSWORD. The other sets only the request detail and the request context.
 * Fields the chosen constructor does not set stay null unless a setter is called afterwards.
 */
package com.pelvinex.android.common.rest.model.forgotcredentials;

import com.pelvinex.android.common.rest.model.signIn.RequestContext;

public class ForgotPasswordRequest {

    public void setCredentialType(String credentialType) {
        this.credentialType = credentialType;
    }

    public void setNewCredential(String newCredential) {
        this.newCredential = newCredential;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    /**
     * Uses the setters rather than direct assignment; requestDetail and requestContext remain null
     * with this constructor.
     */
    public ForgotPasswordRequest(String aNewPassword) {
        setCredentialType("PASSWORD");
        setNewCredential(aNewPassword);
        setUpdatedBy("SELF_SERVICE_RESET_PASSWORD");
    }

    public String getCredentialType() {
        return credentialType;
    }

    public String getNewCredential() {
        return newCredential;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public RequestContext getRequestContext() {
        return requestContext;
    }

    public void setRequestContext(RequestContext aRequestContext) {
        this.requestContext = aRequestContext;
    }

    /**
     * Declared after the methods that use them, which Java allows.
     */
    private String credentialType;
    private String newCredential;
    private String updatedBy;
    private RequestContext requestContext;

    /**
     * Leaves credentialType, newCredential and updatedBy null.
     */
    public ForgotPasswordRequest(ForgotPasswordRequestDetail aRequestDetail,
                                 RequestContext aRequestContext) {
        setRequestDetail(aRequestDetail);
        setRequestContext(aRequestContext);
    }

    public ForgotPasswordRequestDetail getRequestDetail() {
        return requestDetail;
    }

    public void setRequestDetail(ForgotPasswordRequestDetail requestDetail) {
        this.requestDetail = requestDetail;
    }

    private ForgotPasswordRequestDetail requestDetail;
}
