package com.pelvinex.cbp.sdk.storage.database.model;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/**
 * Settings kept sealed in the settings table: the SDK's device id and the passcode hash.
 */
public class SecureSettings {
    private String deviceId;
    private String hashedPasscode;

    public String getHashedPasscode() {
        return hashedPasscode;
    }

    public void setHashedPasscode(String hashedPasscode) {
        this.hashedPasscode = hashedPasscode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public byte[] toBytes() {
        return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
    }

    public static SecureSettings fromBytes(byte[] bytes) {
        return new Gson().fromJson(new String(bytes, StandardCharsets.UTF_8), SecureSettings.class);
    }
}
