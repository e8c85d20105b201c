/*
 * Drives the event content provider through the content resolver to check its list URIs: distinct
 * schedule dates, the activity-tracks list, and the my-schedule list built by
 * ScheduleCriteriaHelper. Helpers build a list URI for the selected event, run a query with an
 * argument list, and drain one column of the cursor into strings before closing it. Each test
 * first creates an event with TestData.event, because list URIs are built from
 * Event.getSelectedEvent().
 */
package com.pelnenix.bearing.client.util.db;

import android.database.Cursor;
import android.net.Uri;

import com.pelnenix.bearing.TestData;
import com.pelnenix.bearing.client.ApplicationDelegate;
import com.pelnenix.bearing.client.eventguide.guide.viewmodel.ScheduleViewModel;
import com.pelnenix.bearing.client.eventguide.schedule.ScheduleCriteriaHelper;
import com.pelnenix.bearing.client.eventguide.schedule.ScheduleFilter;
import com.pelnenix.bearing.client.model.Event;
import com.pelnenix.bearing.client.model.ScheduleItemInvitee;
import com.pelnenix.bearing.client.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.pelnenix.bearing.TestData.insert;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EventContentProviderTest {

    private static Cursor query(Uri uri, String selection, List<String> args, String sortOrder) {
        // An empty argument list becomes an empty array, never null.
        return ApplicationDelegate.getContext().getContentResolver().query(uri, null, selection, args.toArray(new String[0]), sortOrder);
    }

    private static Uri list(String name) {
        return EventContentProvider.buildListUri(Event.getSelectedEvent(), name).build();
    }

    /**
     * The cursor is closed after reading, so callers must not use it again.
     */
    private static List<String> column(String column, Cursor cursor) {
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndexOrThrow(column)));
        }
        cursor.close();
        return values;
    }

    private static void session(String oid, String hour, String... more) {
        // Each session runs 50 minutes from the top of the given hour, all on the same day.
        TestData.session(oid, "Talk", "2024-05-01 " + hour + ":00:00.000", "2024-05-01 " + hour + ":50:00.000", more);
    }

    /**
     * Rows made here point at a session through entity_table_name activities, a shape that
     * taggings and bookmarks share.
     */
    private static void tagged(String table, String oid, String session, String column, String value) {
        insert(table, "oid", oid, "entity_table_name", "activities", "entity_record_oid", session, column, value);
    }

    @Test
    public void scheduleDatesAndActivityTracksNarrowedByScheduleFilter() {
        TestData.event("SUMMIT", "");
        insert("locations", "oid", "l1", "name", "Hall A");
        session("s1", "09", "track_oid", "t1", "location_oid", "l1", "featured", "1");
        session("s2", "10");
        session("s3", "11");
        session("s4", "12");
        TestData.session("s5", "Closing", "2024-05-03 16:00:00.000", "2024-05-03 17:00:00.000");
        tagged("taggings", "tg1", "s2", "tag_oid", "tag1");
        tagged("taggings", "tg2", "s2", "tag_oid", "tag2");
        insert("presenters", "oid", "pr", "activity_oid", "s3", "person_oid", "p1");
        tagged("bookmarks", "b4", "s4", "user_ident", "u1");
        List<String> none = new ArrayList<>();
        // Four sessions on the first day and one on the third collapse to two dates.
        assertEquals(Arrays.asList("2024-05-01", "2024-05-03"), column("schedule_date", query(list("schedule_dates"), null, none, "schedule_date")));

        Cursor cursor = query(list("activity-tracks"), "featured = ?", Arrays.asList("1"), null);
        cursor.moveToFirst();
        // The view model reads the cursor's current row, which is why moveToFirst comes first.
        ScheduleViewModel viewModel = new ScheduleViewModel(cursor, true, ScheduleViewModel.LocationDisplayMode.ALWAYS, true);
        assertEquals(Arrays.asList(1, "s1", "Hall A", "s1"),
                Arrays.asList(cursor.getCount(), viewModel.getId(), viewModel.getLocationName(), viewModel.getSession().getOid()));
        cursor.close();

        // Logging in as u1 lets bookmarked=true match s4, which u1 bookmarked.
        User.getInstance().setCredentials("u1", "token");
        StringBuilder where = new StringBuilder();
        // The same list is then passed to the query, so any arguments the filter adds for its
        // clause go along with it.
        new ScheduleFilter("nx://schedule?bookmarked=true&person_oid=p1&track_oid=t1&tag_oid=tag1&tag_oid=tag2").buildFilterQuery(where, none);
        // Each of s1 to s4 meets a different kind of criterion (track, tags, presenter, bookmark),
        // and all four come back, so the criteria are expected to act as alternatives. s5 meets
        // none of them.
        assertEquals(Arrays.asList("s1", "s2", "s3", "s4"), column("oid", query(list("activity-tracks"), where.toString(), none, "start_datetime")));
    }

    private static List<String> mySchedule(ScheduleCriteriaHelper.Builder builder, String ident) {
        // Declined invitations are dropped and only rows for the given ident are kept. The built
        // helper then supplies the URI, selection, arguments and sort order as one set.
        ScheduleCriteriaHelper helper = builder.listName("my-schedule").ignoreState(ScheduleItemInvitee.State.DECLINED)
                .onlyLoggedInUser(ident).build();
        return column("oid", query(helper.getListUri(), helper.getSelection(), Arrays.asList(helper.getSelectionArgs()), helper.getSortOrder()));
    }

    @Test
    public void myScheduleKeepsTheUsersUndeclinedItemsInTheWindow() {
        TestData.event("SUMMIT", "");
        // Index i sets session si's hour, who bookmarked it, and u1's invitation state for
        // schedule item si. Every schedule item ends at noon.
        String[] hours = {"09", "09", "11"};
        String[] users = {"u1", "u2", "u1"};
        String[] states = {"ACCEPTED", "DECLINED", "PENDING"};
        for (int i = 0; i < 3; i++) {
            session("s" + i, hours[i]);
            tagged("bookmarks", "b" + i, "s" + i, "user_ident", users[i]);
            insert("schedule_items", "oid", "si" + i, "start_datetime", "2024-05-01 " + hours[i] + ":10:00.000", "end_datetime", "2024-05-01 12:00:00.000");
            insert("schedule_item_invitees", "oid", "in" + i, "schedule_item_oid", "si" + i, "user_ident", "u1", "state", states[i]);
        }
        User.getInstance().setCredentials("u1", "token");
        String now = "2024-05-01 09:30:00.000";
        String ident = User.getInstance().getIdent();

        // At 09:30, s0 (09:00 to 09:50, bookmarked by u1) and si0 (from 09:10, accepted) are both
        // running. s1 is u2's bookmark and si1 is declined.
        assertEquals(Arrays.asList("s0", "si0"), mySchedule(new ScheduleCriteriaHelper.Builder().startTimeBefore(now).endTimeAfter(now), ident));
        // Only the 11 o'clock pair starts later: s2, and si2, whose pending state still counts.
        assertEquals(Arrays.asList("s2", "si2"), mySchedule(new ScheduleCriteriaHelper.Builder().startTimeAfter(now), ident));
        // With no logged-in ident nothing is returned, even with no time limits.
        assertEquals(Arrays.asList(), mySchedule(new ScheduleCriteriaHelper.Builder(), null));
    }
}
