package com.pelnenix.bearing.client.model;

import android.database.Cursor;

import com.pelnenix.bearing.client.util.db.StorageManager;
import com.pelnenix.bearing.client.util.db.database.SQLiteDatabaseHolder;

import java.util.ArrayList;
import java.util.List;

public class Tag extends BaseModel {

    private String name;

    @Override
    protected String getTableName() {
        return "tags";
    }

    @Override
    protected void load(Cursor cursor) {
        super.load(cursor);
        name = string(cursor, "name");
    }

    public String getName() {
        return name;
    }

    /**
     * The tags that taggings give the record oid of the table.
     */
    public static List<Tag> getRelatedTagsForEntity(String tableName, String oid, String orderBy) {
        SQLiteDatabaseHolder database = StorageManager.getInstance().getWritableDatabase();
        if (database == null) {
            return new ArrayList<>();
        }
        return readAll(Tag.class, database.query("tags",
                null,
                "oid IN (SELECT tag_oid FROM taggings WHERE entity_table_name = ? AND entity_record_oid = ?)",
                new String[]{tableName, oid}, null, null, orderBy));
    }
}
