/*
 * Holds fixed storage settings: the database name and version, build flags, a cache entry limit
 * and day-based durations in milliseconds.
 */
package com.pelvinex.cbp.sdk.storage;

public final class StorageConfig {
  public static final String BUILD_TYPE = "release";
  public static final String DATABASE_NAME = "com.pelvinex.cbp.sdk.storage.database";
  public static final String EMPTY_STRING = "";
  public static final String EMPTY_VALUE = "";
  public static final int DATABASE_VERSION = 1;
  public static final boolean DEBUG_ENABLED = false;
  /**
   * 5 days × 86,400,000 ms per day = 432,000,000 ms.
   */
  public static final long FIVE_DAYS_MILLIS = 432000000L;
  public static final boolean LEGACY_MODE_ENABLED = false;
  public static final int MAX_CACHE_ENTRIES = 100;
  public static final long ONE_DAY_MILLIS = 86400000L;
}
