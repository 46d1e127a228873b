package com.pelvinex.cbp.sdk.facade.exception;

import com.pelvinex.cbp.sdk.facade.error.CbpError;
import com.pelvinex.cbp.sdk.facade.error.ReasonCode;
import com.pelvinex.cbp.sdk.facade.error.SDKErrorType;

/**
 * Base of the SDK's exceptions: the error type, its reason and an optional detail.
 */
public class VisaPaymentSDKException extends RuntimeException {
    private final SDKErrorType errorType;
    private final ReasonCode reasonCode;
    private CbpError cbpError;

    public VisaPaymentSDKException(SDKErrorType errorType) {
        this(errorType, ReasonCode.SDK_EXCEPTION);
    }

    public VisaPaymentSDKException(SDKErrorType errorType, ReasonCode reasonCode) {
        super(errorType.getMessage());
        this.errorType = errorType;
        this.reasonCode = reasonCode;
    }

    public VisaPaymentSDKException(SDKErrorType errorType, String detail) {
        super(errorType.getMessage() + ": " + detail);
        this.errorType = errorType;
        this.reasonCode = ReasonCode.SDK_EXCEPTION;
    }

    public VisaPaymentSDKException(SDKErrorType errorType, ReasonCode reasonCode, String detail) {
        super(errorType.getMessage() + ": " + detail);
        this.errorType = errorType;
        this.reasonCode = reasonCode;
    }

    public VisaPaymentSDKException(Throwable cause, SDKErrorType errorType, ReasonCode reasonCode) {
        super(errorType.getMessage(), cause);
        this.errorType = errorType;
        this.reasonCode = reasonCode;
    }

    public VisaPaymentSDKException(SDKErrorType errorType, CbpError cbpError) {
        this(errorType, cbpError.getReasonCode());
        this.cbpError = cbpError;
    }

    public SDKErrorType getErrorType() {
        return errorType;
    }

    public ReasonCode getReasonCode() {
        return reasonCode;
    }

    public CbpError getCbpError() {
        return cbpError != null ? cbpError : new CbpError(errorType.getCode(), getMessage(), reasonCode, "");
    }
}
