/*
 * Plain holder of five strings (api, provisioningStatus, failureReason, reperso, vNotificationID),
 * each with a getter and setter that store and return it unchanged. Unlike the annotated models in
 * this package, it carries no Gson annotations, and every field is null until set.
 */
package com.pelvinex.android.common.rest.model.cbp.perso;

public class ConfirmRepersoRequest {
    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getProvisioningStatus() {
        return provisioningStatus;
    }

    public void setProvisioningStatus(String provisioningStatus) {
        this.provisioningStatus = provisioningStatus;
    }

    private String provisioningStatus;

    public String getFailureReason() {
        return failureReason;
    }

    public void setFailureReason(String failureReason) {
        this.failureReason = failureReason;
    }

    private String failureReason;

    public String getReperso() {
        return reperso;
    }

    public void setReperso(String reperso) {
        this.reperso = reperso;
    }

    private String reperso;

    /**
     * Accessor names keep the field's lower-case v, giving getvNotificationID and
     * setvNotificationID.
     */
    public String getvNotificationID() {
        return vNotificationID;
    }

    public void setvNotificationID(String vNotificationID) {
        this.vNotificationID = vNotificationID;
    }

    private String vNotificationID;

    private String api;
}
