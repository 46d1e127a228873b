/*
 * Carries the outcome of one API call for analytics: the URL, reason and status codes as strings,
 * a message for the user, an ApiResult category and, optionally, three error texts. Callers build
 * it with one of two constructors and read it back through getters. Only the first five values
 * also have setters.
 */
package com.pelvinex.android.common.analytics.models;

public class ApiDetails {

    private String url;

    private String reasonCode;

    private String statusCode;

    private String msgToUser;

    private String errorDescription;

    private String errorDetail;

    private String errorReason;

    private ApiResult action;

    public ApiDetails(final String url, final String reasonCode, final String statusCode, final String msgToUser,
            final ApiResult action) {
        setUrl(url);
        setReasonCode(reasonCode);
        setStatusCode(statusCode);
        setMsgToUser(msgToUser);
        setAction(action);
    }

    /**
     * Runs the five-argument constructor first, so those values pass through their setters, and
     * then stores the three error fields directly. With the shorter constructor these fields stay
     * null, and no setter can fill them later.
     */
    public ApiDetails(final String url, final String reasonCode, final String statusCode, final String msgToUser,
            final ApiResult action, final String errorDescription, final String errorDetail,
            final String errorReason) {

        this(url, reasonCode, statusCode, msgToUser, action);
        this.errorDescription = errorDescription;
        this.errorDetail = errorDetail;
        this.errorReason = errorReason;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(final String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(final String statusCode) {
        this.statusCode = statusCode;
    }

    public String getMsgToUser() {
        return msgToUser;
    }

    public void setMsgToUser(final String msgToUser) {
        this.msgToUser = msgToUser;
    }

    /**
     * Returns the constant's name, for example "ERROR" for ApiResult.ERROR. If action is null,
     * this throws NullPointerException.
     */
    public String getAction() {
        return action.toString();
    }

    public void setAction(final ApiResult action) {
        this.action = action;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public String getErrorReason() {
        return errorReason;
    }

    /**
     * Result category of a call, which getAction exposes as its constant name.
     */
    public enum ApiResult {
        SUCCESS, ERROR, FATAL
    }
}
