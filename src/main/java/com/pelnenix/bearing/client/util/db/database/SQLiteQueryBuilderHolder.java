/*
 * Pairs a fresh SQLiteQueryBuilder with the database it queries: the setters shape the query and
 * query runs it on that database. Instances come only from SQLiteDatabaseHolder, because the
 * constructor is package-private.
 */
package com.pelnenix.bearing.client.util.db.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import java.util.Map;

/**
 * Wraps an SQLiteQueryBuilder that queries the database it was made for.
 */
public class SQLiteQueryBuilderHolder {

    private final SQLiteDatabase database;
    private final SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

    SQLiteQueryBuilderHolder(SQLiteDatabase database) {
        this.database = database;
    }

    public void setProjectionMap(Map<String, String> projectionMap) {
        builder.setProjectionMap(projectionMap);
    }

    public void setTables(String tables) {
        builder.setTables(tables);
    }

    public void appendWhere(CharSequence inWhere) {
        // Conditions added here are ANDed with the selection passed to query, and they accumulate
        // across calls.
        builder.appendWhere(inWhere);
    }

    public Cursor query(String[] projection, String selection, String[] selectionArgs,
                        String groupBy, String having, String sortOrder) {
        return builder.query(database, projection, selection, selectionArgs, groupBy, having, sortOrder);
    }
}
