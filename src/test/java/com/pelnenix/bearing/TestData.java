package com.pelnenix.bearing;

import android.content.ContentValues;

import com.pelnenix.bearing.client.util.db.StorageManager;

/**
 * Rows that a test inserts into the event database, as the content sync would.
 */
public final class TestData {

    private TestData() {
    }

    /**
     * Inserts one row: column, value, column, value...
     */
    public static void insert(String table, String... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put(columnsAndValues[i], columnsAndValues[i + 1]);
        }
        StorageManager.getInstance().getWritableDatabase().insertOrThrow(table, null, values);
    }

    /**
     * The selected event (settings.json names event-1), in UTC.
     */
    public static void event(String eventType, String features) {
        insert("events", "oid", "event-1", "name", "Bearing Summit", "time_zone", "UTC",
                "event_type", eventType, "features", features);
    }

    /**
     * A session from start to end ("yyyy-MM-dd HH:mm:ss.SSS").
     */
    public static void session(String oid, String name, String start, String end, String... more) {
        String[] columns = new String[8 + more.length];
        System.arraycopy(new String[]{"oid", oid, "name", name, "start_datetime", start, "end_datetime", end}, 0, columns, 0, 8);
        System.arraycopy(more, 0, columns, 8, more.length);
        insert("activities", columns);
    }
}
