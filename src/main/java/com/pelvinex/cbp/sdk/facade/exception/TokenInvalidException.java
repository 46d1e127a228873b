package com.pelvinex.cbp.sdk.facade.exception;

import com.pelvinex.cbp.sdk.facade.error.CbpError;
import com.pelvinex.cbp.sdk.facade.error.ReasonCode;
import com.pelvinex.cbp.sdk.facade.error.SDKErrorType;

public class TokenInvalidException extends VisaPaymentSDKException {
    public TokenInvalidException(SDKErrorType errorType) {
        super(errorType);
    }

    public TokenInvalidException(SDKErrorType errorType, ReasonCode reasonCode) {
        super(errorType, reasonCode);
    }

    public TokenInvalidException(SDKErrorType errorType, String detail) {
        super(errorType, detail);
    }

    public TokenInvalidException(SDKErrorType errorType, ReasonCode reasonCode, String detail) {
        super(errorType, reasonCode, detail);
    }

    public TokenInvalidException(Throwable cause, SDKErrorType errorType, ReasonCode reasonCode) {
        super(cause, errorType, reasonCode);
    }

    public TokenInvalidException(SDKErrorType errorType, CbpError cbpError) {
        super(errorType, cbpError);
    }
}
