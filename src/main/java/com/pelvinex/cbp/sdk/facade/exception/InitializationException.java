package com.pelvinex.cbp.sdk.facade.exception;

import com.pelvinex.cbp.sdk.facade.error.CbpError;
import com.pelvinex.cbp.sdk.facade.error.ReasonCode;
import com.pelvinex.cbp.sdk.facade.error.SDKErrorType;

public class InitializationException extends VisaPaymentSDKException {
    public InitializationException(SDKErrorType errorType) {
        super(errorType);
    }

    public InitializationException(SDKErrorType errorType, ReasonCode reasonCode) {
        super(errorType, reasonCode);
    }

    public InitializationException(SDKErrorType errorType, String detail) {
        super(errorType, detail);
    }

    public InitializationException(SDKErrorType errorType, ReasonCode reasonCode, String detail) {
        super(errorType, reasonCode, detail);
    }

    public InitializationException(Throwable cause, SDKErrorType errorType, ReasonCode reasonCode) {
        super(cause, errorType, reasonCode);
    }

    public InitializationException(SDKErrorType errorType, CbpError cbpError) {
        super(errorType, cbpError);
    }
}
