package com.pelvinex.android.vdca.digitalissuance.network;

import java.io.Serializable;

/**
 * An error ready to show: its message and how to show it ("DIALOG_ERROR" or "GSM_ERROR").
 */
public class VMCPDisplayableError implements Serializable {

    private final String errorMessage;
    private final String errorType;

    public VMCPDisplayableError(String errorMessage, String errorType) {
        this.errorMessage = errorMessage;
        this.errorType = errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorType() {
        return errorType;
    }
}
