/*
 * Tests of ScheduleFilter: parsing and normalizing schedule URLs, equality, adding and removing
 * filters, building the SQL where clause and arguments, banner and category names from the
 * database, and the raw bookmarked query.
 */
package com.pelnenix.bearing.client.eventguide.schedule;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.pelnenix.bearing.TestData;
import com.pelnenix.bearing.client.util.db.StorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class ScheduleFilterTest {

    /**
     * The normalized form: bookmarked first, then person, track and tag oids.
     */
    private static final String URL = "nx://schedule?bookmarked=true&person_oid=p1&track_oid=t1&tag_oid=g1";

    @Test
    public void urlRoundTripAndEquality() {
        // Reordered, with an unknown parameter x and bookmarked=yes; the normalized string drops x
        // and writes bookmarked=true.
        ScheduleFilter filter = new ScheduleFilter("nx://schedule?tag_oid=g1&x=1&track_oid=t1&bookmarked=yes&person_oid=p1");
        assertEquals(URL, filter.getFilterQueryString());
        assertEquals(filter, new ScheduleFilter(Uri.parse(URL)));
        assertNotEquals(filter, new ScheduleFilter("nx://schedule?person_oid=p1&track_oid=t1&tag_oid=g1"));
        // Same query under another host, so the scheme-and-host part counts toward equality.
        assertNotEquals(filter, new ScheduleFilter("nx://other?" + Uri.parse(URL).getQuery()));
        assertFalse(new ScheduleFilter("nx://schedule?x=1").hasFilter());
    }

    @Test
    public void filterTypesAreOredAndEachOidIsAnArgument() {
        ScheduleFilter filter = new ScheduleFilter(URL);
        // Bookmarked is already set; adding it again leaves a single clause with no extra
        // argument.
        filter.addFilter("bookmarked", "ignored", "ignored");
        StringBuilder clause = new StringBuilder();
        List<String> args = new ArrayList<>();
        filter.buildFilterQuery(clause, args);
        // Filter types are joined by OR, each oid is a placeholder, and arguments follow clause
        // order. person_oid maps to the speaker_oid column.
        assertEquals("bookmark_oid IS NOT NULL OR speaker_oid IN (?) OR track_oid IN (?) OR tag_oid IN (?)", clause.toString());
        assertEquals(Arrays.asList("p1", "t1", "g1"), args);
    }

    @Test
    public void aTypeGoesWithItsLastOidAndBookmarkedWithItsRemoval() {
        ScheduleFilter filter = new ScheduleFilter("nx://schedule?bookmarked=true&track_oid=t1&track_oid=t2");
        // Removing one of two oids keeps the type with the remaining oid.
        filter.removeFilter("track_oid", "t1");
        assertEquals("nx://schedule?bookmarked=true&track_oid=t2", filter.getFilterQueryString());
        filter.removeFilter("track_oid", "t2");
        // Bookmarked goes only through its own removal call; with everything removed the URL has
        // no query.
        filter.removeBookmarkedFilter();
        assertFalse(filter.hasFilter());
        assertEquals("nx://schedule", filter.getFilterQueryString());
    }

    @Test
    public void bannerNamesTheFilteredRecordsAndCategoriesAreNamed() {
        TestData.insert("tracks", "oid", "t1", "name", "Cloud");
        TestData.insert("tracks", "oid", "t2", "name", "Build");
        TestData.insert("tags", "oid", "g1", "name", "Hands-on");
        TestData.insert("people", "oid", "p1", "first_name", "Ada", "last_name", "Lovelace");
        Context context = RuntimeEnvironment.getApplication();
        ScheduleFilter filter = new ScheduleFilter(URL + "&track_oid=t2");
        filter.fillDisplayName();
        // Names come from the tables and people get first plus last name. Tracks appear sorted by
        // name (Build before Cloud, though t1 comes first in the URL).
        assertEquals("Bookmarked, Ada Lovelace, Build, Cloud, Hands-on", filter.getFilterBannerText(context));

        // An oid with no record (a stale URL) has no name, and is left out rather than crashing the sort.
        filter = new ScheduleFilter("nx://schedule?track_oid=t1&track_oid=gone");
        filter.fillDisplayName();
        assertEquals("Cloud", filter.getFilterBannerText(context));
        assertEquals("Cloud", filter.getDisplayNameByFilterKey("track_oid"));

        filter = new ScheduleFilter("nx://schedule");
        filter.addFilter("track_oid", "t1", "Cloud");
        filter.addBookmarkedFilter();
        // Filters added in code keep insertion order, so Bookmarked follows Cloud here.
        assertEquals("Cloud, Bookmarked", filter.getFilterBannerText(context));

        List<String> names = new ArrayList<>();
        for (String key : new String[]{"bookmarked", "speaker_oid", "track_oid", "tag_oid", "person_oid"}) {
            names.add(filter.getCategoryName(context, key));
        }
        // speaker_oid is named "Speakers", while person_oid has no category name.
        assertEquals(Arrays.asList("Bookmarked", "Speakers", "Tracks", "Tags", ""), names);
    }

    @Test
    public void bookmarkedQueryListsASessionOnceWithEachSentInviteCountedOnce() {
        // One session with a bookmark, two taggings and one schedule item with two invitees. A
        // plain join of these would give 2 × 2 = 4 rows, but the query is expected to give one row
        // with a count of 2.
        TestData.session("s1", "Keynote", "2015-07-14 09:00:00.000", "2015-07-14 10:00:00.000");
        TestData.insert("bookmarks", "oid", "b1", "entity_table_name", "activities", "entity_record_oid", "s1");
        TestData.insert("taggings", "oid", "tg1", "tag_oid", "g1", "entity_table_name", "activities", "entity_record_oid", "s1");
        TestData.insert("taggings", "oid", "tg2", "tag_oid", "g2", "entity_table_name", "activities", "entity_record_oid", "s1");
        TestData.insert("schedule_items", "oid", "i1", "entity_table_name", "activities", "entity_record_oid", "s1");
        TestData.insert("schedule_item_invitees", "oid", "v1", "schedule_item_oid", "i1");
        TestData.insert("schedule_item_invitees", "oid", "v2", "schedule_item_oid", "i1");
        try (Cursor cursor = StorageManager.getInstance().getWritableDatabase().rawQuery(ScheduleFilter.QUERY_MAP.get("bookmarked"), null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(2, cursor.getInt(cursor.getColumnIndexOrThrow("sentInvitesCount")));
        }
    }
}
