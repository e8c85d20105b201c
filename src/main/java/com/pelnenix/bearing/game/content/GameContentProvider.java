/*
 * Exposes the game SQLite tables, opened through GameDatabaseHelper, as content URIs under one
 * authority. A static UriMatcher maps each table's collection path, numeric item path and, for
 * player and player_progress, an extra "update" path to integer codes. getTableName turns those
 * codes into table names and throws IllegalArgumentException for anything else. Each query,
 * insert, update, delete and bulkInsert resolves the table, runs on the writable database, and
 * notifies the content resolver on the request URI when rows changed. Query also registers the
 * returned cursor on that URI, so those notifications reach it.
 */
package com.pelnenix.bearing.game.content;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.pelnenix.bearing.client.util.db.database.SQLiteDatabaseHolder;
import com.pelnenix.bearing.game.db.GameDatabaseHelper;
import com.pelnenix.util.CCLogger;

import java.util.ConcurrentModificationException;

public class GameContentProvider extends ContentProvider {

    private static final String TAG = GameContentProvider.class.getSimpleName();

    // used for the UriMatcher
    private static final int ACHIEVEMENTS = 100;
    /**
     * Each item code is its collection code plus 100; the update codes 304 and 305 are the
     * player_progress and player item codes plus 100.
     */
    private static final int ACHIEVEMENT = 200;
    private static final int CATEGORIES = 101;
    private static final int CATEGORY = 201;
    private static final int GAME_INFO = 102;
    private static final int GAME_INFO_ID = 202;
    private static final int RULE_ACTIONS = 103;
    private static final int RULE_ACTION = 203;
    private static final int PLAYER_PROGRESS = 104;
    private static final int PLAYER_PROGRESS_ID = 204;
    private static final int PLAYER = 105;
    private static final int PLAYER_ID = 205;
    private static final int PLAYER_ACTION = 106;
    private static final int PLAYER_ACTION_ID = 206;
    private static final int PLAYER_PROGRESS_UPDATE = 304;
    private static final int PLAYER_UPDATE = 305;

    private static final String AUTHORITY = "com.pelnenix.appqtMtKwM8kE.game.provider";

    private static final UriMatcher uriMatcher;

    static {
        // URIs matching none of the patterns give NO_MATCH, which getTableName rejects.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // For example, "game/achievements/" matches ACHIEVEMENTS and "game/achievements/#" matches
        // ACHIEVEMENT.
        uriMatcher.addURI(AUTHORITY, getBasePath("achievements"), ACHIEVEMENTS);
        uriMatcher.addURI(AUTHORITY, getItemBasePath("achievements"), ACHIEVEMENT);
        uriMatcher.addURI(AUTHORITY, getBasePath("categories"), CATEGORIES);
        uriMatcher.addURI(AUTHORITY, getItemBasePath("categories"), CATEGORY);
        uriMatcher.addURI(AUTHORITY, getBasePath("game_info"), GAME_INFO);
        uriMatcher.addURI(AUTHORITY, getItemBasePath("game_info"), GAME_INFO_ID);
        uriMatcher.addURI(AUTHORITY, getBasePath("rule_actions"), RULE_ACTIONS);
        uriMatcher.addURI(AUTHORITY, getItemBasePath("rule_actions"), RULE_ACTION);
        uriMatcher.addURI(AUTHORITY, getBasePath("player_progress"), PLAYER_PROGRESS);
        uriMatcher.addURI(AUTHORITY, getItemBasePath("player_progress"), PLAYER_PROGRESS_ID);
        // Update paths use a separate "game/update/" prefix, so they never collide with the item
        // or collection patterns.
        uriMatcher.addURI(AUTHORITY, getUpdateBasePath("player_progress"), PLAYER_PROGRESS_UPDATE);
        uriMatcher.addURI(AUTHORITY, getBasePath("player"), PLAYER);
        uriMatcher.addURI(AUTHORITY, getItemBasePath("player"), PLAYER_ID);
        uriMatcher.addURI(AUTHORITY, getUpdateBasePath("player"), PLAYER_UPDATE);
        uriMatcher.addURI(AUTHORITY, getBasePath("player_actions"), PLAYER_ACTION);
        uriMatcher.addURI(AUTHORITY, getItemBasePath("player_actions"), PLAYER_ACTION_ID);
    }

    private static String getBasePath(String tableName) {
        return "game" + "/" + tableName + "/";
    }

    private static String getItemBasePath(String tableName) {
        // '#' is UriMatcher's wildcard for a numeric segment, so "game/player/42" matches
        // PLAYER_ID.
        return getBasePath(tableName) + "#";
    }

    private static String getUpdateBasePath(String tableName) {
        return "game" + "/" + "update" + "/" + tableName + "/";
    }

    public static Uri getUri(String tableName) {
        return Uri.parse("content://" + AUTHORITY + "/" + getBasePath(tableName));
    }

    public static Uri getUpdateUri(String tableName) {
        return Uri.parse("content://" + AUTHORITY + "/" + getUpdateBasePath(tableName));
    }

    // database
    private static GameDatabaseHelper database;

    @Override
    public boolean onCreate() {
        database = new GameDatabaseHelper(getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // An unknown URI throws here, before the database is touched.
        String table = getTableName(uri);

        Cursor cursor;
        SQLiteDatabaseHolder databaseHolder = database.getWritableDatabase();

        // Only the table name comes from the URI; an item URI's id is not added to the selection,
        // so callers must filter with selection themselves.
        cursor = databaseHolder.query(table, projection, selection,
                selectionArgs, null, null, sortOrder);

        // Make sure that potential listeners are getting notified
        if (cursor != null) {
            ContentResolver resolver = getContentResolver();
            if (resolver != null) {
                // The cursor watches the exact request URI, which is the URI the write methods
                // pass to notifyChange.
                cursor.setNotificationUri(resolver, uri);
            }
        }

        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Only the two update URIs have a type; every other URI returns null.
        switch (uriMatcher.match(uri)) {
            case PLAYER_PROGRESS_UPDATE:
                return "playerProgressUpdateType";
            case PLAYER_UPDATE:
                return "playerUpdateType";
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = getTableName(uri);

        long id;
        SQLiteDatabaseHolder databaseHolder = database.getWritableDatabase();

        id = databaseHolder.insert(table, null, values);

        // A failed insert returns Uri.EMPTY rather than null.
        Uri uriAtId = Uri.EMPTY;

        // On insertion of new row, post change notification. Don't bother if id is -1, that indicates an error.
        if (id >= 0) {
            uriAtId = ContentUris.withAppendedId(getUri(table), id);
            notifyChange(uri);
        }

        return uriAtId;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = getTableName(uri);

        int rowsDeleted;
        SQLiteDatabaseHolder databaseHolder = database.getWritableDatabase();

        // Any delete error is logged and reaches the caller, so it is not taken for 0 rows.
        try {
            rowsDeleted = databaseHolder.delete(table, selection, selectionArgs);
        } catch (Exception e) {
            CCLogger.error(TAG, e.getMessage());
            throw e;
        }

        // Observers are notified only when at least one row was actually removed.
        if (rowsDeleted > 0) {
            notifyChange(uri);
        }

        return rowsDeleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                       String[] selectionArgs) {
        String table = getTableName(uri);

        int rowsUpdated;
        SQLiteDatabaseHolder databaseHolder = database.getWritableDatabase();

        rowsUpdated = databaseHolder.update(table, values, selection, selectionArgs);

        // A call that changed no rows sends no notification.
        if (rowsUpdated > 0) {
            notifyChange(uri);
        }

        return rowsUpdated;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        String table = getTableName(uri);
        SQLiteDatabaseHolder databaseHolder = database.getWritableDatabase();
        // All rows go in one transaction. If an insert throws, the exception skips
        // setTransactionSuccessful and leaves through finally, which still calls endTransaction.
        databaseHolder.beginTransaction();
        int result = 0;

        try {
            for (ContentValues value : values) {
                long id;

                id = databaseHolder.insertOrThrow(table, null, value);

                if (id < 0) {
                    break;
                } else {
                    // Counts the rows inserted; the count is returned to the caller.
                    result = result + 1;
                }
            }

            if (result >= 0) {
                databaseHolder.setTransactionSuccessful();
                // One notification covers the whole batch, sent on the request URI.
                notifyChange(uri);
            }
        } finally {
            databaseHolder.endTransaction();
        }

        return result;
    }

    /**
     * Checks the incoming uri and gets the table name.
     *
     * @param uri The uri that is passed in.
     * @return A string representing the table name.
     */
    private String getTableName(Uri uri) {
        String table;

        // Collection, item and update codes for the same table all resolve to one table name; the
        // id segment plays no part.
        switch (uriMatcher.match(uri)) {
            case ACHIEVEMENTS:
            case ACHIEVEMENT:
                table = "achievements";
                break;
            case CATEGORIES:
            case CATEGORY:
                table = "categories";
                break;
            case GAME_INFO:
            case GAME_INFO_ID:
                table = "game_info";
                break;
            case RULE_ACTIONS:
            case RULE_ACTION:
                table = "rule_actions";
                break;
            case PLAYER_PROGRESS:
            case PLAYER_PROGRESS_ID:
            case PLAYER_PROGRESS_UPDATE:
                table = "player_progress";
                break;
            case PLAYER:
            case PLAYER_ID:
            case PLAYER_UPDATE:
                table = "player";
                break;
            case PLAYER_ACTION:
            case PLAYER_ACTION_ID:
                table = "player_actions";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        return table;
    }

    /**
     * This will get the content resolver.
     *
     * @return the content resolver
     */
    private ContentResolver getContentResolver() {
        // getContext can be null before the provider is attached; callers treat a null resolver as
        // "skip notifying".
        if (getContext() == null) {
            return null;
        } else {
            return getContext().getContentResolver();
        }
    }

    /**
     * Notifies the content resolver of a change, ignoring a concurrent modification
     * exception thrown while notifying.
     *
     * @param uri The uri to update.
     */
    private void notifyChange(Uri uri) {
        ContentResolver resolver = getContentResolver();
        if (resolver != null) {
            try {
                // A null observer means no observer is excluded from the notification.
                resolver.notifyChange(uri, null);
            } catch (ConcurrentModificationException e) {
                // ignored
            }
        }
    }
}
