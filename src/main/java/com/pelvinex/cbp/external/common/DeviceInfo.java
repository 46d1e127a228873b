package com.pelvinex.cbp.external.common;

import android.content.Context;
import android.os.Build;

/**
 * The device as it is described to the server at enrolment.
 */
public class DeviceInfo {
    private String deviceID;
    private String osType;
    private String osVersion;
    private String osBuildID;
    private String deviceType;
    private String deviceManufacturer;
    private String deviceBrand;
    private String deviceModel;
    private String deviceName;
    private String hostDeviceID;

    /** Fills the description from the running device; deviceId is the SDK's id, which may be null. */
    public void init(Context context, String deviceId) {
        deviceID = deviceId;
        hostDeviceID = deviceId;
        osType = "ANDROID";
        osVersion = Build.VERSION.RELEASE;
        osBuildID = Build.ID;
        deviceType = "PHONE";
        deviceManufacturer = Build.MANUFACTURER;
        deviceBrand = Build.BRAND;
        deviceModel = Build.MODEL;
        deviceName = Build.DEVICE;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String value) {
        deviceID = value;
    }

    public String getOsType() {
        return osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String value) {
        deviceName = value;
    }
}
