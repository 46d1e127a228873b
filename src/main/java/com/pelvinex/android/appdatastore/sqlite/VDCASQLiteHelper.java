package com.pelvinex.android.appdatastore.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Manages a local database for the dynamic device id params.
 */
final public class VDCASQLiteHelper extends SQLiteOpenHelper implements IVDCASQLiteHelper {

    private static final String TAG = VDCASQLiteHelper.class.getSimpleName();

    /**
     * Make sure to increase the version number when schema changes,
     * and add code to onUpgrade() to handle the migration across version numbers
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "DynamicDeviceTokenParamsReader.db";
    private static VDCASQLiteHelper mVDCASQLiteHelperInstance = null;

    /**
     * By design, public constructors are not allowed
     *
     * @param context
     */
    private VDCASQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Returns one process-wide instance, built on the first call from the application context.
     * Contexts passed in later calls are ignored.
     */
    public static VDCASQLiteHelper getInstance(Context context) {
        /**
         * use the application context to avoid
         * memory leak
         */

        synchronized (VDCASQLiteHelper.class) {
            if (mVDCASQLiteHelperInstance == null) {
                mVDCASQLiteHelperInstance = new VDCASQLiteHelper(context.getApplicationContext());
            }

            return mVDCASQLiteHelperInstance;
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(DynamicDeviceTokensContract.CREATE_TABLE_SQL);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 needs a step, because its table had the old name. A rename that fails,
        // for example when no table has the old name, leaves the database as it is.
        switch (oldVersion) {
            case 1:

                /**
                 * Rename SqliteDatabaseHelper$DynamicDeviceTokensContract to DynamicDeviceTokensContract
                 */
                try {
                    db.execSQL(DynamicDeviceTokensContract.ALTER_TABLE_RENAME_SQL);
                } catch (SQLException ex) {
                    /**
                     * a failed rename is ignored
                     */
                }
                break;

            default:
                break;

        }
    }

    /**
     * Reads the row whose deviceCloingId is DEVICE_CLONING_PARAMS. When several rows match, only
     * the first is read. Returns null when no row matches or reading throws. The database is
     * closed after each call, and getReadableDatabase opens it again on the next one.
     */
    @Override
    public final DynamicDeviceIdParams readEntry() {

        //TO read the parms by retriving the parms by column name
        DynamicDeviceIdParams deviceIdParams = null;

        SQLiteDatabase db = getReadableDatabase();
        /**
         * query parameters,from table.
         */
        final String SELECTION = DynamicDeviceTokensContract.DeviceClonningColumns.DEVICE_CLONING_ID + " = " + "? ";
        String[] projection = {DynamicDeviceTokensContract.DeviceClonningColumns.LLUDHN, DynamicDeviceTokensContract.DeviceClonningColumns.MONOTINIC_COUNTER, DynamicDeviceTokensContract.DeviceClonningColumns.SERVER_NONCE};
        String SortOrder = null;
        /**
         * The record with deviceCloningId= DEVICE_CLONING_PARAMS
         */
        String[] whereArgs = {"DEVICE_CLONING_PARAMS"};

        Cursor cursor = db.query(DynamicDeviceTokensContract.TABLE_NAME, projection, SELECTION, whereArgs, null, null, SortOrder);
        try {
            if (cursor.moveToFirst()) {
                deviceIdParams = new DynamicDeviceIdParams();
                deviceIdParams.setLludhn(cursor.getString(cursor.getColumnIndex(DynamicDeviceTokensContract.DeviceClonningColumns.LLUDHN)));
                deviceIdParams.setMonotonicCounter(cursor.getString(cursor.getColumnIndex(DynamicDeviceTokensContract.DeviceClonningColumns.MONOTINIC_COUNTER)));
                deviceIdParams.setServerNonce(cursor.getString(cursor.getColumnIndex(DynamicDeviceTokensContract.DeviceClonningColumns.SERVER_NONCE)));

            } else {
                deviceIdParams = null;
            }

        } catch (Exception exception) {
            Log.getStackTraceString(exception);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if ((db != null) && db.isOpen()) {
                db.close();
            }
        }
        return deviceIdParams;


    }

    @Override
    public final void addOrUpdateEntry(DynamicDeviceIdParams paramsValueObject) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(DynamicDeviceTokensContract.DeviceClonningColumns.DEVICE_CLONING_ID, "DEVICE_CLONING_PARAMS");
        values.put(DynamicDeviceTokensContract.DeviceClonningColumns.LLUDHN, paramsValueObject.getLludhn());
        values.put(DynamicDeviceTokensContract.DeviceClonningColumns.MONOTINIC_COUNTER, paramsValueObject.getMonotonicCounter());
        values.put(DynamicDeviceTokensContract.DeviceClonningColumns.SERVER_NONCE, paramsValueObject.getServerNonce());

        try {
            db.beginTransactionNonExclusive();

            /**
             * Update the DeviceCloning params by WHERE and WHEREARGS, and return the number of rows affected.
             */

            int retval = db.update(DynamicDeviceTokensContract.TABLE_NAME, values, DynamicDeviceTokensContract.DeviceClonningColumns.DEVICE_CLONING_ID + " = ? ", new String[]{"DEVICE_CLONING_PARAMS"});
            if (retval == 1) {
                /**
                 * params updated successfully !!!
                 */

                db.setTransactionSuccessful();
            } else {
                /**
                 * params coult not be updated hence inserting anew.
                 */
                long rowId = db.insertOrThrow(DynamicDeviceTokensContract.TABLE_NAME, null, values);
                // insertOrThrow throws instead of returning -1, so a failed insert ends in the
                // catch and the transaction rolls back.
                if ((int) rowId != -1) {
                    db.setTransactionSuccessful();
                }
            }
        } catch (SQLException e) {
            Log.getStackTraceString(e);
        } catch (Exception e) {
            Log.getStackTraceString(e);
        } finally {
            // Exceptions from the update or insert are caught and not rethrown. endTransaction
            // commits only if setTransactionSuccessful was called, and otherwise rolls back.
            db.endTransaction();
            if ((db != null) && db.isOpen()) {
                db.close();
            }
        }
    }

    @Override
    public final void deleteAllEntries() {
        // Deletes every row, and commits only if the table then counts 0 rows. Otherwise
        // endTransaction rolls the delete back.
        SQLiteDatabase db = getWritableDatabase();

        try {
            db.beginTransactionNonExclusive();
            /**
             * passing null as WHERE and WHEREARGS - so all rows are deleted.
             */
            db.delete(DynamicDeviceTokensContract.TABLE_NAME, null, null);

            /**
             * Get the number of entries in the table
             * if this is 0, then transaction was successful
             */

            long count = DatabaseUtils.queryNumEntries(db, DynamicDeviceTokensContract.TABLE_NAME);
            if (count == 0) {
                /**
                 * Table cleared successfully
                 */
                db.setTransactionSuccessful();
            }


        } catch (SQLException e) {
            Log.getStackTraceString(e);
        } finally {
            db.endTransaction();
            if ((db != null) && db.isOpen()) {
                db.close();
            }
        }
    }

}
