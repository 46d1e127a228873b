package com.pelvinex.cbp.sdk.facade.exception;

import com.pelvinex.cbp.sdk.facade.error.CbpError;
import com.pelvinex.cbp.sdk.facade.error.ReasonCode;
import com.pelvinex.cbp.sdk.facade.error.SDKErrorType;

public class IllegalFlowException extends VisaPaymentSDKException {
    public IllegalFlowException(SDKErrorType errorType) {
        super(errorType);
    }

    public IllegalFlowException(SDKErrorType errorType, ReasonCode reasonCode) {
        super(errorType, reasonCode);
    }

    public IllegalFlowException(SDKErrorType errorType, String detail) {
        super(errorType, detail);
    }

    public IllegalFlowException(SDKErrorType errorType, ReasonCode reasonCode, String detail) {
        super(errorType, reasonCode, detail);
    }

    public IllegalFlowException(Throwable cause, SDKErrorType errorType, ReasonCode reasonCode) {
        super(cause, errorType, reasonCode);
    }

    public IllegalFlowException(SDKErrorType errorType, CbpError cbpError) {
        super(errorType, cbpError);
    }
}
