/*
 * Tests GameContentProvider through the app's ContentResolver. Every table URI, and the player and
 * player_progress update URIs, must insert, query, update and delete its table. Each of these
 * calls must notify observers of exactly the URI used. The helpers record those notifications in
 * one shared list and flatten query results into strings such as "1a2b".
 */
package com.pelnenix.bearing.game.content;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.net.Uri;

import com.pelnenix.bearing.client.ApplicationDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.pelnenix.bearing.game.content.GameContentProvider.getUpdateUri;
import static com.pelnenix.bearing.game.content.GameContentProvider.getUri;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class GameContentProviderTest {

    private final ContentResolver resolver = ApplicationDelegate.getContext().getContentResolver();
    /**
     * All observers share this list, so each loop pass clears it after checking.
     */
    private final List<Uri> notified = new ArrayList<>();

    private void observe(Uri uri) {
        // With notifyForDescendants false, only changes reported on this exact URI are recorded,
        // not changes on row URIs under it.
        resolver.registerContentObserver(uri, false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri changed) {
                notified.add(changed);
            }
        });
    }

    private static ContentValues oid(String oid) {
        ContentValues values = new ContentValues();
        values.put("oid", oid);
        return values;
    }

    private String rows(Uri uri, String selection, String... args) {
        StringBuilder rows = new StringBuilder();
        // Only _id and oid are read, sorted by oid. Each row is appended as id then oid, so two
        // rows give "1a2b".
        try (Cursor cursor = resolver.query(uri, new String[]{"_id", "oid"}, selection, args, "oid")) {
            while (cursor.moveToNext()) {
                rows.append(cursor.getLong(0)).append(cursor.getString(1));
            }
        }
        return rows.toString();
    }

    @Test
    public void everyUriInsertsQueriesUpdatesAndDeletesItsTableAndNotifiesIt() {
        List<Uri> uris = new ArrayList<>(Arrays.asList(getUpdateUri("player"), getUpdateUri("player_progress")));
        for (String table : new String[]{"achievements", "categories", "game_info", "rule_actions", "player_progress", "player", "player_actions"}) {
            uris.add(getUri(table));
        }
        for (Uri uri : uris) {
            observe(uri);
            Uri row = resolver.insert(uri, oid("a"));
            long id = ContentUris.parseId(row);
            // Even an insert through an update URI must return a row URI built on getUri of its
            // last path segment, with the new id appended.
            assertEquals(ContentUris.withAppendedId(getUri(uri.getLastPathSegment()), id), row);
            assertEquals(id + "a", rows(row, "oid = ?", "a"));
            // A null selection updates every row. Only one row exists here, so the count is 1.
            assertEquals(1, resolver.update(uri, oid("b"), null, null));
            assertEquals(id + "b", rows(uri, null));
            assertEquals(1, resolver.delete(uri, "oid = ?", new String[]{"b"}));
            assertEquals("", rows(uri, null));
            // Insert, update and delete each notify once, all on the URI used, not on the row URI.
            assertEquals(Arrays.asList(uri, uri, uri), notified);
            notified.clear();
        }
        assertEquals("playerUpdateType", resolver.getType(getUpdateUri("player")));
        assertEquals("playerProgressUpdateType", resolver.getType(getUpdateUri("player_progress")));
        // Only the update URIs report a type. The plain table URI reports null.
        assertNull(resolver.getType(getUri("player")));
    }

    @Test
    public void failedInsertsChangeNothingAndUnknownUrisAreRefused() {
        Uri uri = getUri("player");
        observe(uri);
        // Two rows in one bulk insert bring a single notification, as the final check shows.
        assertEquals(2, resolver.bulkInsert(uri, new ContentValues[]{oid("a"), oid("b")}));
        // A duplicate oid makes a single insert return Uri.EMPTY instead of throwing.
        assertEquals(Uri.EMPTY, resolver.insert(uri, oid("a")));
        // The duplicate "b" makes the whole batch fail. The check "1a2b" that follows shows that
        // "c" was not kept either.
        assertThrows(SQLiteConstraintException.class, () -> resolver.bulkInsert(uri, new ContentValues[]{oid("c"), oid("b")}));
        assertEquals("1a2b", rows(uri, null));
        assertEquals(Arrays.asList(uri), notified);
        // A name that is not one of the provider's tables is refused with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> resolver.query(getUri("leaderboard"), null, null, null, null));
    }
}
