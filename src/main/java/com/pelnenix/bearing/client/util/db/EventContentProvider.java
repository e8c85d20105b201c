/*
 * Serves read-only lists of the event database as a ContentProvider. query takes the list name
 * from the URI's last segment and looks up its SQL. It runs that SQL as a subquery through an
 * SQLiteQueryBuilder, so the caller's projection, selection and sort order apply to the list's
 * aliased columns. A list named in GROUP_BY is grouped after filtering. The event oid segment that
 * buildListUri writes is not read by query. The database comes from StorageManager at each query,
 * and the list's user parameter is bound ahead of the caller's arguments.
 */
package com.pelnenix.bearing.client.util.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.pelnenix.bearing.client.model.Event;
import com.pelnenix.bearing.client.model.User;
import com.pelnenix.bearing.client.util.db.database.SQLiteDatabaseHolder;
import com.pelnenix.bearing.client.util.db.database.SQLiteQueryBuilderHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Read-only lists of the event database, each a query that callers narrow with their own
 * selection and order: content://AUTHORITY/events/EVENT_OID/LIST_NAME.
 */
public class EventContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.pelnenix.appqtMtKwM8kE.event.provider";

    /**
     * These are the shared session columns, and the my-schedule union repeats them by position for
     * schedule items. NULLIF turns an empty location_name into NULL so that COALESCE falls back to
     * the location's name; for example, '' with location 'Hall B' gives 'Hall B'.
     */
    private static final String SESSION_COLUMNS = "a.oid AS oid, a.name AS name, a.start_datetime AS start_datetime,"
            + " a.end_datetime AS end_datetime, COALESCE(NULLIF(a.location_name, ''), l.name) AS location_name,"
            + " a.location_oid AS location_oid, a.oid AS activity_oid, NULL AS schedule_item_oid";

    /**
     * LISTS maps each list name to its SQL, and GROUP_BY maps a list name to its GROUP BY column;
     * a list absent from GROUP_BY is not grouped.
     */
    private static final Map<String, String> LISTS = new HashMap<>();
    private static final Map<String, String> GROUP_BY = new HashMap<>();

    static {
        // The days that have sessions, as yyyy-MM-dd.
        LISTS.put("schedule_dates", "SELECT DISTINCT substr(start_datetime, 1, 10) AS schedule_date FROM activities"
                + " WHERE start_datetime IS NOT NULL");
        // Sessions with the columns ScheduleViewModel reads, featured, and the columns ScheduleFilter
        // filters on (bookmark_oid: the signed-in user's, bound first); one row per session once grouped.
        LISTS.put("activity-tracks", "SELECT " + SESSION_COLUMNS + ", a.featured AS featured,"
                + " substr(a.start_datetime, 1, 10) AS schedule_date, a.track_oid AS track_oid, tg.tag_oid AS tag_oid,"
                + " p.person_oid AS speaker_oid, b.oid AS bookmark_oid"
                + " FROM activities a LEFT JOIN locations l ON l.oid = a.location_oid"
                + " LEFT JOIN taggings tg ON tg.entity_table_name = 'activities' AND tg.entity_record_oid = a.oid"
                + " LEFT JOIN presenters p ON p.activity_oid = a.oid"
                + " LEFT JOIN bookmarks b ON b.entity_table_name = 'activities' AND b.entity_record_oid = a.oid"
                + " AND b.user_ident = ?");
        // The taggings, presenters and bookmarks joins give one row per combination, so 2 tags and
        // 3 speakers give 6 rows. Grouping by oid folds them into one row after the caller's
        // selection, so a filter on tag_oid matches any of the session's tags.
        GROUP_BY.put("activity-tracks", "oid");
        // The user's bookmarked sessions and the schedule items the user is invited to.
        LISTS.put("my-schedule", "SELECT " + SESSION_COLUMNS + ", NULL AS state, b.user_ident AS user_ident"
                + " FROM bookmarks b JOIN activities a ON b.entity_table_name = 'activities' AND b.entity_record_oid = a.oid"
                + " LEFT JOIN locations l ON l.oid = a.location_oid"
                + " UNION ALL SELECT si.oid, si.name, si.start_datetime, si.end_datetime,"
                + " COALESCE(NULLIF(si.location_name, ''), l.name), si.location_oid,"
                + " CASE WHEN si.entity_table_name = 'activities' THEN si.entity_record_oid END, si.oid, i.state, i.user_ident"
                + " FROM schedule_items si JOIN schedule_item_invitees i ON i.schedule_item_oid = si.oid"
                + " LEFT JOIN locations l ON l.oid = si.location_oid");
    }

    /**
     * Returns the builder so callers can add to it before build(); a null event gives an empty
     * string as the oid.
     */
    public static Uri.Builder buildListUri(Event event, String listName) {
        return new Uri.Builder().scheme("content").authority(AUTHORITY)
                .appendPath("events")
                .appendPath(event == null ? "" : event.getOid())
                .appendPath(listName);
    }

    @Override
    public boolean onCreate() {
        // Nothing to set up here: the database is fetched from StorageManager on each query.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String listName = uri.getLastPathSegment();
        String sql = LISTS.get(listName);
        // Any last segment not in LISTS is rejected, whatever the rest of the URI holds.
        if (sql == null) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        SQLiteDatabaseHolder database = StorageManager.getInstance().getWritableDatabase();
        // With no open database the cursor is null, which callers must handle.
        if (database == null) {
            return null;
        }
        // Only lists whose SQL holds a '?' get the ident, which here means activity-tracks. The
        // subquery comes before the WHERE, so its parameter is first: selectionArgs ["t1"] with
        // ident "u9" become ["u9", "t1"].
        if (sql.indexOf('?') >= 0) {
            // The list's own parameter comes first in the query: the signed-in user's ident, "" for nobody.
            String ident = User.getInstance().getIdent();
            List<String> args = new ArrayList<>();
            args.add(ident == null ? "" : ident);
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
            selectionArgs = args.toArray(new String[0]);
        }
        SQLiteQueryBuilderHolder builder = database.getSQLiteQueryBuilder();
        // The parentheses make the list's SQL a subquery that the builder treats as its table.
        builder.setTables("(" + sql + ")");
        Cursor cursor = builder.query(projection, selection, selectionArgs, GROUP_BY.get(listName), null, sortOrder);
        // The cursor refreshes only when notifyChange is called for this URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Writes change nothing: insert returns null, and delete and update report 0 rows.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
