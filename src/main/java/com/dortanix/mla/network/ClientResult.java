package com.dortanix.mla.network;

import com.dortanix.mla.service.location.LocationFilterResult;

/**
 * Outcome of handling one location event: whether it was sent, with the filter result that
 * decided it and any exception.
 */
public class ClientResult {

    public enum Status {
        SEND_SUCCESS,
        SEND_SUCCESS_NEW_HOMEAREA_RECEIVED,
        SEND_NOT_NECESSARY,
        SEND_TO_IAS_DISABLED,
        NETWORK_UNAVAILABLE,
        INVALID_CREDENTIALS,
        INVALID_DEVICEID,
        EXCEPTION
    }

    private Status status;
    private Exception exception;
    private LocationFilterResult filterResult;

    public ClientResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public LocationFilterResult getFilterResult() {
        return filterResult;
    }

    public void setFilterResult(LocationFilterResult filterResult) {
        this.filterResult = filterResult;
    }
}
