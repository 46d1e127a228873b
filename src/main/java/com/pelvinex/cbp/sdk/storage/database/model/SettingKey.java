package com.pelvinex.cbp.sdk.storage.database.model;

/**
 * Settings-table columns that hold assertion keys.
 */
public enum SettingKey {
    MA_ASSERTION("ma_assertion"),
    SDK_ASSERTION("sdk_assertion");

    private final String name;

    SettingKey(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getColumnName() {
        return name;
    }
}
