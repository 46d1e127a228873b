package com.pelvinex.cbp.sdk.facade.error;

/**
 * An SDK error: its code, message, reason and detail.
 */
public class CbpError {
    private final int errorCode;
    private final String errorMessage;
    private final ReasonCode reasonCode;
    private final String detail;

    public CbpError(int errorCode, String errorMessage) {
        this(errorCode, errorMessage, ReasonCode.SDK_EXCEPTION, "");
    }

    public CbpError(int errorCode, String errorMessage, ReasonCode reasonCode, String detail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.reasonCode = reasonCode;
        this.detail = detail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public ReasonCode getReasonCode() {
        return reasonCode;
    }

    public String getDetail() {
        return detail;
    }
}
