/*
 * Reads a person row with its name parts, title and company. It looks up the person's main image
 * in the assets table only when asked, querying again on each call.
 */
package com.pelnenix.bearing.client.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.pelnenix.bearing.client.util.db.StorageManager;
import com.pelnenix.bearing.client.util.db.database.SQLiteDatabaseHolder;

/**
 * A person of the event (people).
 */
public class Person extends BaseModel {

    public static final String FEATURED = "featured";

    private String displayName;
    private String firstName;
    private String lastName;
    private String title;
    private String company;

    @Override
    protected String getTableName() {
        return "people";
    }

    @Override
    protected void load(Cursor cursor) {
        super.load(cursor);
        displayName = string(cursor, "display_name");
        firstName = string(cursor, "first_name");
        lastName = string(cursor, "last_name");
        title = string(cursor, "title");
        company = string(cursor, "company");
    }

    /**
     * The display name, else first and last name.
     */
    public String displayName() {
        if (!TextUtils.isEmpty(displayName)) {
            return displayName;
        }
        // Example: first "Ana" and last "Li" give "Ana Li". An empty first name gives just "Li".
        return (TextUtils.isEmpty(firstName) ? "" : firstName + " ") + (lastName == null ? "" : lastName);
    }

    /**
     * The URL of the person's main image, or null.
     */
    public String getImageUrl() {
        SQLiteDatabaseHolder database = StorageManager.getInstance().getWritableDatabase();
        if (database == null) {
            return null;
        }
        // The match uses the table name "people", this person's oid, and the IMAGE_MAIN asset
        // type. The oid is bound as an argument, not pasted into the SQL.
        try (Cursor cursor = database.query("assets", new String[]{"asset_url"},
                "entity_table_name = 'people' AND entity_record_oid = ? AND asset_type = 'IMAGE_MAIN'",
                new String[]{oid}, null, null, null)) {
            // If several assets match, the first row is used. If none match, the result is null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getCompany() {
        return company;
    }
}
