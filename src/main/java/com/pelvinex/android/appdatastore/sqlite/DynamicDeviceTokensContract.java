/*
 * Builds the SQL text for the device-token table. The create statement makes an integer _id key
 * and four text columns. The rename statement moves the table from its older name to the current
 * one. VDCASQLiteHelper runs the create in onCreate and the rename when upgrading from version 1.
 */
package com.pelvinex.android.appdatastore.sqlite;

import android.provider.BaseColumns;

/**
 * Defines the schema for the dynamic device tokens table.
 */
final public class DynamicDeviceTokensContract implements BaseColumns {

    private static final String TAG = DynamicDeviceTokensContract.class.getSimpleName();

    /**
     * Example: with TAG "DynamicDeviceTokensContract", the old name becomes
     * "SqliteDatabaseHelper$DynamicDeviceTokensContract".
     */
    private static final String OLD_TABLE_NAME = "SqliteDatabaseHelper" + "$" + TAG;

    /**
     * The table name is the class's simple name, so renaming this class changes the table name
     * that existing databases are expected to have.
     */
    public static final String TABLE_NAME = TAG;

    private DynamicDeviceTokensContract() {
    }

    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";
    private static final String CREATE_TABLE = "CREATE TABLE ";
    /**
     * The column names come from DeviceClonningColumns, and the helper's queries use the same
     * constants, so a changed name must also change the stored schema.
     */
    public static final String CREATE_TABLE_SQL = CREATE_TABLE + TABLE_NAME +
            " (_id INTEGER PRIMARY KEY" +
            COMMA_SEP + DeviceClonningColumns.DEVICE_CLONING_ID + TEXT_TYPE +
            COMMA_SEP + DeviceClonningColumns.SERVER_NONCE + TEXT_TYPE +
            COMMA_SEP + DeviceClonningColumns.LLUDHN + TEXT_TYPE +
            COMMA_SEP + DeviceClonningColumns.MONOTINIC_COUNTER + TEXT_TYPE +
            " )";

    public static final String ALTER_TABLE_RENAME_SQL = "ALTER TABLE " + OLD_TABLE_NAME + " RENAME TO " + TABLE_NAME;

    /**
     * Inner class that defines the table contents
     */
    static class DeviceClonningColumns implements BaseColumns {
        public static final String DEVICE_CLONING_ID = "deviceCloingId";
        public static final String SERVER_NONCE = "serverNonce";
        public static final String LLUDHN = "lludhn";
        public static final String MONOTINIC_COUNTER = "monotonicCounter";
    }
}
