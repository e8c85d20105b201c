/*
 * Reads survey rows with their URL, and finds the surveys of one type that relate to a session,
 * either directly through activity_oid or through tags, sorted by name.
 */
package com.pelnenix.bearing.client.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.pelnenix.bearing.client.util.db.StorageManager;
import com.pelnenix.bearing.client.util.db.database.SQLiteDatabaseHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class Survey extends BaseModel {

    public enum SurveyType {
        POLLING
    }

    private String url;

    @Override
    protected String getTableName() {
        return "surveys";
    }

    @Override
    protected void load(Cursor cursor) {
        super.load(cursor);
        url = string(cursor, "url");
    }

    public String getUrl() {
        return url;
    }

    /**
     * The surveys of the type that are linked to the session or tagged with one of the tag names.
     */
    public static List<Survey> getRelatedSurveys(Session session, Collection<String> tagNames, SurveyType type) {
        SQLiteDatabaseHolder database = StorageManager.getInstance().getWritableDatabase();
        if (database == null) {
            return new ArrayList<>();
        }
        List<String> args = new ArrayList<>();
        args.add(type.name());
        args.add(session.getOid());
        args.addAll(tagNames);
        // One "?" is added per tag name: two names give "?, ?". The arguments go type, session
        // oid, then the tag names, matching the placeholders from left to right.
        String placeholders = TextUtils.join(", ", Collections.nCopies(tagNames.size(), "?"));
        // The subquery keeps only taggings on the surveys table, so tags with the same name on
        // other kinds of record do not pull in surveys.
        return readAll(Survey.class, database.query("surveys", null,
                "survey_type = ? AND (activity_oid = ? OR oid IN (SELECT taggings.entity_record_oid FROM taggings"
                        + " JOIN tags ON tags.oid = taggings.tag_oid WHERE taggings.entity_table_name = 'surveys'"
                        + " AND tags.name IN (" + placeholders + ")))",
                args.toArray(new String[0]), null, null, "name COLLATE NOCASE ASC"));
    }
}
