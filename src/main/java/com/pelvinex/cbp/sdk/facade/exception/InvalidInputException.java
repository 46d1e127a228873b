package com.pelvinex.cbp.sdk.facade.exception;

import com.pelvinex.cbp.sdk.facade.error.CbpError;
import com.pelvinex.cbp.sdk.facade.error.ReasonCode;
import com.pelvinex.cbp.sdk.facade.error.SDKErrorType;

public class InvalidInputException extends VisaPaymentSDKException {
    public InvalidInputException(SDKErrorType errorType) {
        super(errorType);
    }

    public InvalidInputException(SDKErrorType errorType, ReasonCode reasonCode) {
        super(errorType, reasonCode);
    }

    public InvalidInputException(SDKErrorType errorType, String detail) {
        super(errorType, detail);
    }

    public InvalidInputException(SDKErrorType errorType, ReasonCode reasonCode, String detail) {
        super(errorType, reasonCode, detail);
    }

    public InvalidInputException(Throwable cause, SDKErrorType errorType, ReasonCode reasonCode) {
        super(cause, errorType, reasonCode);
    }

    public InvalidInputException(SDKErrorType errorType, CbpError cbpError) {
        super(errorType, cbpError);
    }
}
