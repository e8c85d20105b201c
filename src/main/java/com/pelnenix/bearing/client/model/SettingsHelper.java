/*
 * Looks up one value of the settings table by name, querying the database on each call.
 */
package com.pelnenix.bearing.client.model;

import android.database.Cursor;

import com.pelnenix.bearing.client.util.db.StorageManager;
import com.pelnenix.bearing.client.util.db.database.SQLiteDatabaseHolder;

/**
 * The event's settings (settings table), set by its content sync.
 */
public final class SettingsHelper {

    private SettingsHelper() {
    }

    public static String settingValueForName(String name) {
        SQLiteDatabaseHolder database = StorageManager.getInstance().getWritableDatabase();
        if (database == null) {
            return null;
        }
        try (Cursor cursor = database.query("settings", new String[]{"value"}, "name = ?", new String[]{name}, null, null, null)) {
            // Null when there is no database or no row has that name. If several rows share the
            // name, the first is returned.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
