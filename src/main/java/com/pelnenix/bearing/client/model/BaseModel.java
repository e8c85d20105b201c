/*
 * Gives every model class one way to load its rows. findByCriteria makes a throwaway instance of
 * the subclass only to learn its table, then queries all columns of that table. readAll creates
 * one instance per row and lets load fill it from the cursor. Subclasses override load, calling
 * super first, to read their own columns. Without a database the lookups return an empty list, so
 * the findFirst methods return null.
 */
package com.pelnenix.bearing.client.model;

import android.database.Cursor;

import com.pelnenix.bearing.client.util.db.StorageManager;
import com.pelnenix.bearing.client.util.db.database.SQLiteDatabaseHolder;
import com.pelnenix.util.CCLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * A record of one table of the event database. Subclasses name their table and read their columns.
 */
public abstract class BaseModel {

    protected String oid;
    protected String name;

    public String getOid() {
        return oid;
    }

    /**
     * The record's name column, null for a table without one.
     */
    public String getName() {
        return name;
    }

    protected abstract String getTableName();

    protected void load(Cursor cursor) {
        oid = string(cursor, "oid");
        name = string(cursor, "name");
    }

    protected static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // A column missing from the cursor and an SQL NULL both give null, so a model read from a
        // table without that column keeps null instead of throwing.
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    public static <T extends BaseModel> T findFirstByCriteria(Class<T> type, String selection, String... selectionArgs) {
        List<T> found = findByCriteria(type, selection, selectionArgs);
        // The first row in the cursor's order. No sort order is passed, so which row comes first
        // is up to the database.
        return found.isEmpty() ? null : found.get(0);
    }

    public static <T extends BaseModel> T findFirstByOid(Class<T> type, String oid) {
        return findFirstByCriteria(type, "oid = ?", oid);
    }

    public static <T extends BaseModel> List<T> findByCriteria(Class<T> type, String selection, String[] selectionArgs) {
        SQLiteDatabaseHolder database = StorageManager.getInstance().getWritableDatabase();
        if (database == null) {
            return new ArrayList<>();
        }
        // Null columns fetch every column, and no sort order is given.
        return readAll(type, database.query(newInstance(type).getTableName(), null, selection, selectionArgs, null, null, null));
    }

    /**
     * Reads every row of the cursor as a T, and closes it.
     */
    protected static <T extends BaseModel> List<T> readAll(Class<T> type, Cursor cursor) {
        List<T> models = new ArrayList<>();
        // The finally block closes the cursor even when newInstance or load throws partway through
        // the rows.
        try {
            while (cursor.moveToNext()) {
                T model = newInstance(type);
                model.load(cursor);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    private static <T extends BaseModel> T newInstance(Class<T> type) {
        try {
            // Class.newInstance needs an accessible no-arg constructor. If it fails, the error is
            // logged and rethrown unchecked, so callers never see a checked exception.
            return type.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            CCLogger.error(BaseModel.class, "newInstance", "No public no-arg constructor on " + type);
            throw new IllegalArgumentException(e);
        }
    }
}
