/*
 * Camera lifecycle and hardware-support states that the scan screen reacts to.
 */
package com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.model;

public enum CameraState {
    CAMERA_START,
    CAMERA_STOP,
    CAMERA_RELEASE,
    CAMERA_NOT_SUPPORTED,
    CAMERA_SUPPORTED
}
