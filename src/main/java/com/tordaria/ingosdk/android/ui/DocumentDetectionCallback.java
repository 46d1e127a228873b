package com.tordaria.ingosdk.android.ui;

/**
 * Receives what the camera's document detector captured, or why it failed.
 */
public interface DocumentDetectionCallback {
    void documentCapture(byte[] cameraBytes);

    void detectionError(Exception e);
}
