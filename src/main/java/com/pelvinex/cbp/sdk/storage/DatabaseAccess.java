package com.pelvinex.cbp.sdk.storage;

/**
 * Lock shared by the stores for read-then-write updates of the database.
 */
final class DatabaseAccess {
    private DatabaseAccess() {
    }
}
