package com.pelvinex.android.appdatastore.sqlite;

/**
 * Exposed handle for the sqlite Datastore
 */

public interface IVDCASQLiteHelper {

    /**
     * Returns the single stored entry, or null when none exists.
     */
    DynamicDeviceIdParams readEntry();

    void addOrUpdateEntry(DynamicDeviceIdParams paramsValueObject);

    void deleteAllEntries();
}
