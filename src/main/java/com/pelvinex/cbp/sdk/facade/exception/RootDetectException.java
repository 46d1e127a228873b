package com.pelvinex.cbp.sdk.facade.exception;

import com.pelvinex.cbp.sdk.facade.error.SDKErrorType;

/**
 * Thrown when the device is found rooted: the SDK is then not usable.
 */
public class RootDetectException extends VisaPaymentSDKException {
    public RootDetectException() {
        super(SDKErrorType.SDK_NOT_USABLE_EXCEPTION);
    }
}
