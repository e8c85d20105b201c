/*
 * Reads tag rows, and finds the tags that the taggings table attaches to one record of a given
 * table.
 */
package com.pelnenix.bearing.client.model;

import com.pelnenix.bearing.client.util.db.StorageManager;
import com.pelnenix.bearing.client.util.db.database.SQLiteDatabaseHolder;

import java.util.ArrayList;
import java.util.List;

public class Tag extends BaseModel {

    @Override
    protected String getTableName() {
        return "tags";
    }

    /**
     * The tags that taggings give the record oid of the table.
     */
    public static List<Tag> getRelatedTagsForEntity(String tableName, String oid, String orderBy) {
        SQLiteDatabaseHolder database = StorageManager.getInstance().getWritableDatabase();
        if (database == null) {
            return new ArrayList<>();
        }
        // Table name and oid are bound as arguments. orderBy is used as the ORDER BY clause
        // exactly as given, and null leaves the order to the database.
        return readAll(Tag.class, database.query("tags",
                null,
                "oid IN (SELECT tag_oid FROM taggings WHERE entity_table_name = ? AND entity_record_oid = ?)",
                new String[]{tableName, oid}, null, null, orderBy));
    }
}
