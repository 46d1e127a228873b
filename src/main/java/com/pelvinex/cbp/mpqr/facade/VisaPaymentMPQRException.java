package com.pelvinex.cbp.mpqr.facade;

public class VisaPaymentMPQRException extends RuntimeException {
    private final MpqrErrorType errorType;

    public VisaPaymentMPQRException(MpqrErrorType errorType) {
        super(errorType.name());
        this.errorType = errorType;
    }

    public MpqrErrorType getErrorType() {
        return errorType;
    }
}
