package com.pelvinex.cbp.sdk.facade.exception;

import com.pelvinex.cbp.sdk.facade.error.CbpError;
import com.pelvinex.cbp.sdk.facade.error.ReasonCode;
import com.pelvinex.cbp.sdk.facade.error.SDKErrorType;

public class TokenKeyInvalidException extends VisaPaymentSDKException {
    public TokenKeyInvalidException(SDKErrorType errorType) {
        super(errorType);
    }

    public TokenKeyInvalidException(SDKErrorType errorType, ReasonCode reasonCode) {
        super(errorType, reasonCode);
    }

    public TokenKeyInvalidException(SDKErrorType errorType, String detail) {
        super(errorType, detail);
    }

    public TokenKeyInvalidException(SDKErrorType errorType, ReasonCode reasonCode, String detail) {
        super(errorType, reasonCode, detail);
    }

    public TokenKeyInvalidException(Throwable cause, SDKErrorType errorType, ReasonCode reasonCode) {
        super(cause, errorType, reasonCode);
    }

    public TokenKeyInvalidException(SDKErrorType errorType, CbpError cbpError) {
        super(errorType, cbpError);
    }
}
