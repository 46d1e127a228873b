/*
 * Declares three cache upkeep operations: full reset, compaction and removal of expired entries.
 */
package com.pelvinex.cbp.sdk.storage;

public interface CacheMaintenance {
  void reset();
  void compact();
  void clearExpired();
}
