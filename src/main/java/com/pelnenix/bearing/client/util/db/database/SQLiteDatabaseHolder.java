/*
 * Forwards each call unchanged to one SQLiteDatabase, and makes query builders bound to that same
 * database.
 */
package com.pelnenix.bearing.client.util.db.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Wraps an SQLiteDatabase with the calls the app makes on it.
 */
public class SQLiteDatabaseHolder {

    /**
     * StorageManager wraps each newly opened database in a new holder.
     */
    private final SQLiteDatabase database;

    public SQLiteDatabaseHolder(SQLiteDatabase database) {
        this.database = database;
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        // Returns the new row id, or -1 on failure; insertOrThrow throws instead.
        return database.insert(table, nullColumnHack, values);
    }

    public long insertOrThrow(String table, String nullColumnHack, ContentValues values) {
        return database.insertOrThrow(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return database.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        // A null whereClause deletes every row.
        return database.delete(table, whereClause, whereArgs);
    }

    public void beginTransaction() {
        // endTransaction commits only if setTransactionSuccessful was called after
        // beginTransaction, and otherwise rolls back, so call it in a finally block.
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }

    public SQLiteQueryBuilderHolder getSQLiteQueryBuilder() {
        // A new builder each call, so tables set for one query never carry over to the next.
        return new SQLiteQueryBuilderHolder(database);
    }
}
