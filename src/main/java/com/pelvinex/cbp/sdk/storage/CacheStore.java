package com.pelvinex.cbp.sdk.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.pelvinex.cbp.sdk.crypto.CryptoProvider;
import com.pelvinex.cbp.sdk.facade.util.ContextHelper;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The SDK's database (cbp_april.db, the name the SDK reset deletes), shared by its stores. A
 * table is made on first use with an _id key, and a column when it is first written or read, so
 * the stores' column names are the schema. Identifiers are quoted; values in the stores' own
 * columns are kept as given (blobs stay blobs) and compared as text, as selection arguments are.
 */
public class CacheStore {
    private static final String DATABASE_NAME = "cbp_april.db";
    private static final Pattern IDENTIFIER = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*|");
    private static final Pattern WHERE_COLUMN = Pattern.compile("([A-Za-z_][A-Za-z0-9_]*)\\s*=\\s*\\?");
    private static CacheStore instance;

    private final Context context;
    private Context helperContext;
    private SQLiteOpenHelper helper;
    private final Map<String, Set<String>> columns = new java.util.HashMap<>();

    private CacheStore(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The store of this application; every store of the SDK uses the same one. */
    public static synchronized CacheStore create(Context context, CryptoProvider cryptoProvider) {
        if (instance == null) {
            instance = new CacheStore(context);
        }
        return instance;
    }

    /**
     * The open database: of the application the SDK was last started with, opened again when that
     * changed or when an SDK reset deleted the file.
     */
    private synchronized SQLiteDatabase database() {
        Context current = ContextHelper.getApplicationContext() != null ? ContextHelper.getApplicationContext() : context;
        if (helper == null || current != helperContext || !current.getDatabasePath(DATABASE_NAME).exists()) {
            if (helper != null) {
                helper.close();
            }
            helperContext = current;
            columns.clear();
            helper = new SQLiteOpenHelper(current, DATABASE_NAME, null, StorageConfig.DATABASE_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private synchronized SQLiteDatabase ensure(String table, Iterable<String> names) {
        SQLiteDatabase db = database();
        Set<String> known = columns.get(table);
        if (known == null) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + quote(table) + " (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
            known = new HashSet<>();
            Cursor info = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
            while (info.moveToNext()) {
                known.add(info.getString(info.getColumnIndex("name")));
            }
            info.close();
            columns.put(table, known);
            ensure(table, schemaColumns(table));
        }
        for (String name : names) {
            if (IDENTIFIER.matcher(name).matches() && known.add(name)) {
                db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(name) + " TEXT");
            }
        }
        return db;
    }

    /** The columns TableDefinitions names for a table, so that a row reads back every one of them. */
    private static Set<String> schemaColumns(String table) {
        Set<String> names = new HashSet<>();
        try {
            for (Class<?> tableClass : TableDefinitions.class.getDeclaredClasses()) {
                if (table.equals(tableClass.getField("TABLE_NAME").get(null))) {
                    for (Class<?> columnsClass : tableClass.getDeclaredClasses()) {
                        for (java.lang.reflect.Field field : columnsClass.getFields()) {
                            names.add((String) field.get(null));
                        }
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return names;
    }

    private static Set<String> whereColumns(String whereClause) {
        Set<String> names = new HashSet<>();
        if (whereClause != null) {
            Matcher matcher = WHERE_COLUMN.matcher(whereClause);
            while (matcher.find()) {
                names.add(matcher.group(1));
            }
        }
        return names;
    }

    private static String where(String whereClause) {
        return whereClause == null || whereClause.isEmpty() ? "" : " WHERE " + whereClause;
    }

    private static void bind(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof byte[]) {
            statement.bindBlob(index, (byte[]) value);
        } else if (value instanceof Number && !(value instanceof Float || value instanceof Double)) {
            statement.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof Boolean) {
            statement.bindLong(index, (Boolean) value ? 1 : 0);
        } else {
            statement.bindString(index, value.toString());
        }
    }

    public synchronized long insert(String table, ContentValues values) {
        SQLiteDatabase db = ensure(table, values.keySet());
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (String name : values.keySet()) {
            names.append(names.length() == 0 ? "" : ",").append(quote(name));
            marks.append(marks.length() == 0 ? "?" : ",?");
        }
        SQLiteStatement statement = db.compileStatement(values.size() == 0
                ? "INSERT INTO " + quote(table) + " DEFAULT VALUES"
                : "INSERT INTO " + quote(table) + " (" + names + ") VALUES (" + marks + ")");
        int index = 1;
        for (String name : values.keySet()) {
            bind(statement, index++, values.get(name));
        }
        try {
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    public synchronized int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        Set<String> names = whereColumns(whereClause);
        names.addAll(values.keySet());
        SQLiteDatabase db = ensure(table, names);
        StringBuilder set = new StringBuilder();
        for (String name : values.keySet()) {
            set.append(set.length() == 0 ? "" : ",").append(quote(name)).append("=?");
        }
        SQLiteStatement statement = db.compileStatement("UPDATE " + quote(table) + " SET " + set + where(whereClause));
        int index = 1;
        for (String name : values.keySet()) {
            bind(statement, index++, values.get(name));
        }
        if (whereArgs != null) {
            for (String arg : whereArgs) {
                bind(statement, index++, arg);
            }
        }
        try {
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    public synchronized int delete(String table, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = ensure(table, whereColumns(whereClause));
        SQLiteStatement statement = db.compileStatement("DELETE FROM " + quote(table) + where(whereClause));
        if (whereArgs != null) {
            for (int i = 0; i < whereArgs.length; i++) {
                bind(statement, i + 1, whereArgs[i]);
            }
        }
        try {
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /** Rows of table; an empty projection selects every column, and expressions such as count(*) pass as they are. */
    public synchronized Cursor query(String table, String[] projection, String whereClause, String[] whereArgs, String orderBy) {
        Set<String> names = whereColumns(whereClause);
        StringBuilder select = new StringBuilder();
        if (projection != null) {
            for (String name : projection) {
                boolean plain = IDENTIFIER.matcher(name).matches();
                if (plain) {
                    names.add(name);
                }
                select.append(select.length() == 0 ? "" : ",").append(plain ? quote(name) : name);
            }
        }
        SQLiteDatabase db = ensure(table, names);
        return db.rawQuery("SELECT " + (select.length() == 0 ? "*" : select.toString()) + " FROM " + quote(table)
                + where(whereClause) + (orderBy == null ? "" : " ORDER BY " + orderBy), whereArgs);
    }

    public synchronized void beginTransaction() {
        database().beginTransaction();
    }

    public synchronized void setTransactionSuccessful() {
        database().setTransactionSuccessful();
    }

    public synchronized void endTransaction() {
        database().endTransaction();
    }

    /** Empties every table of the store. */
    public synchronized void clearAll() {
        SQLiteDatabase db = database();
        Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name LIKE 'tbl_%'", null);
        while (tables.moveToNext()) {
            db.execSQL("DELETE FROM " + quote(tables.getString(0)));
        }
        tables.close();
    }

    public synchronized void compact() {
        database().execSQL("VACUUM");
    }

    /** Nothing in the store carries an expiry that the SDK enforces on its own. */
    public void removeExpired() {
    }
}
