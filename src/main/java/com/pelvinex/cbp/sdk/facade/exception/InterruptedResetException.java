package com.pelvinex.cbp.sdk.facade.exception;

import com.pelvinex.cbp.sdk.facade.error.CbpError;
import com.pelvinex.cbp.sdk.facade.error.ReasonCode;
import com.pelvinex.cbp.sdk.facade.error.SDKErrorType;

public class InterruptedResetException extends VisaPaymentSDKException {
    public InterruptedResetException(SDKErrorType errorType) {
        super(errorType);
    }

    public InterruptedResetException(SDKErrorType errorType, ReasonCode reasonCode) {
        super(errorType, reasonCode);
    }

    public InterruptedResetException(SDKErrorType errorType, String detail) {
        super(errorType, detail);
    }

    public InterruptedResetException(SDKErrorType errorType, ReasonCode reasonCode, String detail) {
        super(errorType, reasonCode, detail);
    }

    public InterruptedResetException(Throwable cause, SDKErrorType errorType, ReasonCode reasonCode) {
        super(cause, errorType, reasonCode);
    }

    public InterruptedResetException(SDKErrorType errorType, CbpError cbpError) {
        super(errorType, cbpError);
    }
}
