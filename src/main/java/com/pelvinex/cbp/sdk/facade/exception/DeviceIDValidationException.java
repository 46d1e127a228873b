package com.pelvinex.cbp.sdk.facade.exception;

import com.pelvinex.cbp.sdk.facade.error.CbpError;
import com.pelvinex.cbp.sdk.facade.error.ReasonCode;
import com.pelvinex.cbp.sdk.facade.error.SDKErrorType;

public class DeviceIDValidationException extends VisaPaymentSDKException {
    public DeviceIDValidationException(SDKErrorType errorType) {
        super(errorType);
    }

    public DeviceIDValidationException(SDKErrorType errorType, ReasonCode reasonCode) {
        super(errorType, reasonCode);
    }

    public DeviceIDValidationException(SDKErrorType errorType, String detail) {
        super(errorType, detail);
    }

    public DeviceIDValidationException(SDKErrorType errorType, ReasonCode reasonCode, String detail) {
        super(errorType, reasonCode, detail);
    }

    public DeviceIDValidationException(Throwable cause, SDKErrorType errorType, ReasonCode reasonCode) {
        super(cause, errorType, reasonCode);
    }

    public DeviceIDValidationException(SDKErrorType errorType, CbpError cbpError) {
        super(errorType, cbpError);
    }
}
