package com.pelnenix.bearing.client.model;

import android.database.Cursor;

import com.pelnenix.bearing.client.util.db.StorageManager;
import com.pelnenix.bearing.client.util.db.database.SQLiteDatabaseHolder;

public final class GroupRestriction {

    private GroupRestriction() {
    }

    /**
     * A record with no group restriction is visible; a restricted one only when one of its groups
     * is among the user's groups.
     */
    public static boolean isUserAllowedToViewEntity(String tableName, String oid) {
        SQLiteDatabaseHolder database = StorageManager.getInstance().getWritableDatabase();
        if (database == null) {
            return true;
        }
        try (Cursor cursor = database.rawQuery("SELECT COUNT(user_groups.oid) > 0 AS accessible FROM group_restrictions"
                + " LEFT JOIN user_groups ON (group_restrictions.group_oid = user_groups.oid)"
                + " WHERE entity_table_name = ? AND entity_record_oid = ?"
                + " GROUP BY group_restrictions.entity_record_oid", new String[]{tableName, oid})) {
            return !cursor.moveToFirst() || cursor.getInt(0) == 1;
        }
    }
}
