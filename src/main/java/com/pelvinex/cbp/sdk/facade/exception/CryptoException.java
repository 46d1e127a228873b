package com.pelvinex.cbp.sdk.facade.exception;

import com.pelvinex.cbp.sdk.facade.error.CbpError;
import com.pelvinex.cbp.sdk.facade.error.ReasonCode;
import com.pelvinex.cbp.sdk.facade.error.SDKErrorType;

public class CryptoException extends VisaPaymentSDKException {
    public CryptoException(SDKErrorType errorType) {
        super(errorType);
    }

    public CryptoException(SDKErrorType errorType, ReasonCode reasonCode) {
        super(errorType, reasonCode);
    }

    public CryptoException(SDKErrorType errorType, String detail) {
        super(errorType, detail);
    }

    public CryptoException(SDKErrorType errorType, ReasonCode reasonCode, String detail) {
        super(errorType, reasonCode, detail);
    }

    public CryptoException(Throwable cause, SDKErrorType errorType, ReasonCode reasonCode) {
        super(cause, errorType, reasonCode);
    }

    public CryptoException(SDKErrorType errorType, CbpError cbpError) {
        super(errorType, cbpError);
    }

    /** An error the native library reported with its result code. */
    public CryptoException(SDKErrorType errorType, CbpError cbpError, int resultCode) {
        super(errorType, cbpError);
    }
}
