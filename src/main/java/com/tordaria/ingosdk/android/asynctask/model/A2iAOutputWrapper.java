/*
 * Serializable holder of check-image results: image, OCR and raw response bytes plus status
 * fields. The defaults mean no data, not failed, not approved and errorCode -1.
 */
package com.tordaria.ingosdk.android.asynctask.model;

import java.io.Serializable;

public final class A2iAOutputWrapper implements Serializable {
    private static final long serialVersionUID = 7526472295622776147L;

    public byte[] frontImageBytes = null;
    public byte[] backImageBytes = null;
    public byte[] ocrDataBytes = null;
    public byte[] rawResponseBytes = null;
    public String errorMessage = null;
    public boolean failed = false;
    public int errorCode = -1;
    public boolean approved = false;
    public boolean retryRequested = false;
}
