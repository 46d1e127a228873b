package com.pelvinex.cbp.sdk.facade.exception;

import com.pelvinex.cbp.sdk.facade.error.CbpError;
import com.pelvinex.cbp.sdk.facade.error.ReasonCode;
import com.pelvinex.cbp.sdk.facade.error.SDKErrorType;

public class InvalidInputForReplenishmentException extends VisaPaymentSDKException {
    public InvalidInputForReplenishmentException(SDKErrorType errorType) {
        super(errorType);
    }

    public InvalidInputForReplenishmentException(SDKErrorType errorType, ReasonCode reasonCode) {
        super(errorType, reasonCode);
    }

    public InvalidInputForReplenishmentException(SDKErrorType errorType, String detail) {
        super(errorType, detail);
    }

    public InvalidInputForReplenishmentException(SDKErrorType errorType, ReasonCode reasonCode, String detail) {
        super(errorType, reasonCode, detail);
    }

    public InvalidInputForReplenishmentException(Throwable cause, SDKErrorType errorType, ReasonCode reasonCode) {
        super(cause, errorType, reasonCode);
    }

    public InvalidInputForReplenishmentException(SDKErrorType errorType, CbpError cbpError) {
        super(errorType, cbpError);
    }
}
