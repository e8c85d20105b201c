/*
 * Keeps one SQLiteOpenHelper and its wrapped database for the whole app, behind a lazily made
 * instance whose methods all lock on it. open closes any current database and opens event.db. When
 * that file is first created, open runs the statements of assets/schema.sql. getWritableDatabase
 * hands out the wrapper until close clears it.
 */
package com.pelnenix.bearing.client.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelnenix.bearing.client.util.db.database.SQLiteDatabaseHolder;
import com.pelnenix.util.CCLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Opens the event database, created on first use from assets/schema.sql.
 */
public class StorageManager {

    private static final String TAG = StorageManager.class.getSimpleName();
    private static StorageManager instance;

    private SQLiteOpenHelper helper;
    private SQLiteDatabaseHolder database;

    public static synchronized StorageManager getInstance() {
        if (instance == null) {
            instance = new StorageManager();
        }
        return instance;
    }

    /**
     * Opens the context's event database in place of any open one.
     */
    public synchronized void open(final Context context) {
        close();
        helper = new SQLiteOpenHelper(context, "event.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Statements are cut at every ';', so the schema must hold none inside a
                // statement.
                for (String statement : readSchema(context).split(";")) {
                    // Lines starting with -- are dropped only for this test. A piece holding just
                    // comments or blank space, such as the text after the last ';', is skipped.
                    if (!statement.replaceAll("(?m)^--.*$", "").trim().isEmpty()) {
                        db.execSQL(statement);
                    }
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Opening here runs onCreate at once for a new file, and an open failure throws from open.
        database = new SQLiteDatabaseHolder(helper.getWritableDatabase());
    }

    public synchronized void close() {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        database = null;
    }

    /**
     * The open database, or null when none is open.
     */
    public synchronized SQLiteDatabaseHolder getWritableDatabase() {
        // Makes no attempt to open; callers get null after close or before the first open.
        return database;
    }

    private static String readSchema(Context context) {
        try (InputStream in = context.getAssets().open("schema.sql");
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // The \A delimiter makes the whole file one token. An empty file, like a read failure,
            // yields an empty schema and creates no tables.
            return scanner.hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            CCLogger.error(TAG, "readSchema", "Unable to read schema.sql", e);
            return "";
        }
    }
}
