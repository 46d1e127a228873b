package com.pelvinex.cbp.sdk.facade.exception;

import com.pelvinex.cbp.sdk.facade.error.CbpError;
import com.pelvinex.cbp.sdk.facade.error.ReasonCode;
import com.pelvinex.cbp.sdk.facade.error.SDKErrorType;

public class InvalidVersionException extends VisaPaymentSDKException {
    public InvalidVersionException(SDKErrorType errorType) {
        super(errorType);
    }

    public InvalidVersionException(SDKErrorType errorType, ReasonCode reasonCode) {
        super(errorType, reasonCode);
    }

    public InvalidVersionException(SDKErrorType errorType, String detail) {
        super(errorType, detail);
    }

    public InvalidVersionException(SDKErrorType errorType, ReasonCode reasonCode, String detail) {
        super(errorType, reasonCode, detail);
    }

    public InvalidVersionException(Throwable cause, SDKErrorType errorType, ReasonCode reasonCode) {
        super(cause, errorType, reasonCode);
    }

    public InvalidVersionException(SDKErrorType errorType, CbpError cbpError) {
        super(errorType, cbpError);
    }
}
