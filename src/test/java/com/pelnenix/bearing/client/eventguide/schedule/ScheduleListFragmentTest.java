/*
 * Tests of the schedule list inside GuideActivity, opened from schedule URLs. They cover the day
 * picker, search and its survival across recreation, the filter screen round trip and its banner,
 * when loadList reloads, and bottom navigation. setUp seeds four sessions on one day and one on
 * the next, a track, a speaker, a tag, and bookmarks for alice (signed in) and bob.
 */
package com.pelnenix.bearing.client.eventguide.schedule;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.TestData;
import com.pelnenix.bearing.client.model.User;
import com.pelnenix.bearing.widget.GuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScheduleListFragmentTest {

    /**
     * Prefix of the first day's timestamps; "Closing" is the only session on the next day.
     */
    private static final String DAY = "2024-05-01 ";
    /**
     * The first day's sessions in start order: 08:00, 09:00, 10:00 and 11:00.
     */
    private static final List<String> ALL = Arrays.asList("Alpha Lab", "Keynote", "Beta", "Zeta Talk");

    private ActivityController<GuideActivity> controller;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TestData.event("NAX", "");
        TestData.session("s1", "Keynote", DAY + "09:00:00.000", DAY + "10:00:00.000", "track_oid", "t1");
        TestData.session("s2", "Alpha Lab", DAY + "08:00:00.000", DAY + "09:00:00.000");
        TestData.session("s3", "Zeta Talk", DAY + "11:00:00.000", DAY + "12:00:00.000");
        TestData.session("s4", "Beta", DAY + "10:00:00.000", DAY + "11:00:00.000");
        TestData.session("s5", "Closing", "2024-05-02 08:00:00.000", "2024-05-02 09:00:00.000");
        TestData.insert("tracks", "oid", "t1", "name", "Cloud");
        TestData.insert("people", "oid", "p1", "first_name", "Ada", "last_name", "Lovelace");
        TestData.insert("presenters", "oid", "pr1", "activity_oid", "s2", "person_oid", "p1");
        TestData.insert("tags", "oid", "g1", "name", "Hands-on");
        TestData.insert("taggings", "oid", "tg1", "tag_oid", "g1", "entity_table_name", "activities", "entity_record_oid", "s4");
        TestData.insert("bookmarks", "oid", "b1", "entity_table_name", "activities", "entity_record_oid", "s3", "user_ident", "alice");
        // Bob's bookmark on Keynote must not count for alice.
        TestData.insert("bookmarks", "oid", "b2", "entity_table_name", "activities", "entity_record_oid", "s1", "user_ident", "bob");
        User.getInstance().setCredentials("alice", "token");
    }

    private GuideActivity open(String url) {
        // The guide shows the screen named by the VIEW intent's URL.
        controller = Robolectric.buildActivity(GuideActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup();
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    private List<String> names() {
        RecyclerView list = controller.get().findViewById(R.id.schedule_list);
        // Unspecified measure and then a tall layout let every row be bound as a child, so names()
        // reads the full list in display order.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    private MenuItem menuItem(int id) {
        return ((Toolbar) controller.get().findViewById(R.id.action_bar)).getMenu().findItem(id);
    }

    private String banner() {
        View container = controller.get().findViewById(R.id.filter_banner_container);
        // Returns null when the banner container isn't visible.
        return container.getVisibility() != View.VISIBLE ? null
                : ((TextView) container.findViewById(R.id.filter_banner_text)).getText().toString();
    }

    @Test
    public void dayPickerShowsTheChosenDaysSessionsInStartOrder() {
        Spinner days = open("nx://schedule").findViewById(R.id.schedule_day_spinner);
        // One entry per distinct session date, written as weekday, month and day.
        assertEquals(2, days.getCount());
        assertEquals("Wednesday, May 1", days.getItemAtPosition(0));
        assertEquals("Thursday, May 2", days.getItemAtPosition(1));
        assertEquals(ALL, names());
        days.setSelection(1);
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("Closing"), names());
    }

    @Test
    public void searchNarrowsTheDayAndSurvivesRecreation() {
        GuideActivity activity = open("nx://schedule");
        View bottomNavigation = activity.findViewById(R.id.bottom_navigation);
        // Expanding search and focusing its field hides the bottom navigation.
        menuItem(R.id.action_search).expandActionView();
        SearchView search = (SearchView) menuItem(R.id.action_search).getActionView();
        search.findViewById(R.id.search_src_text).requestFocus();
        assertEquals(View.GONE, bottomNavigation.getVisibility());
        search.setQuery("no such", false);
        // A query that isn't submitted leaves the list unfiltered.
        assertEquals(ALL, names());
        search.setQuery("no such", true);
        TextView empty = activity.findViewById(R.id.schedule_empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No sessions match your search.", empty.getText().toString());
        assertEquals(View.VISIBLE, bottomNavigation.getVisibility());
        // The lowercase term still matches "Keynote".
        search.setQuery("key", true);
        assertEquals(Arrays.asList("Keynote"), names());

        // After recreation the query, expanded state and narrowed list are all restored;
        // collapsing the search clears it.
        controller.recreate();
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("Keynote"), names());
        MenuItem item = menuItem(R.id.action_search);
        assertTrue(item.isActionViewExpanded());
        assertEquals("key", ((SearchView) item.getActionView()).getQuery().toString());
        item.collapseActionView();
        assertEquals(ALL, names());
        assertEquals(View.GONE, controller.get().findViewById(R.id.schedule_empty_view).getVisibility());
    }

    @Test
    public void filterScreenNarrowsTheListAndTheBannerClearsIt() {
        GuideActivity activity = open("nx://schedule?track_oid=t1");
        assertEquals(Arrays.asList("Keynote"), names());
        assertEquals("Filtered by: Cloud", banner());

        // Tapping the filter action starts the filter screen for a result, passing the current
        // filter string.
        menuItem(R.id.action_filter).getActionView().performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("nx://schedule?track_oid=t1", request.getStringExtra("filterQueryString"));
        ScheduleFilterActivity filterScreen = Robolectric.buildActivity(ScheduleFilterActivity.class, request).setup().get();
        assertEquals("Filter", ((Toolbar) filterScreen.findViewById(R.id.action_bar)).getTitle().toString());
        ViewGroup scroll = (ViewGroup) ((ViewGroup) filterScreen.findViewById(android.R.id.content)).getChildAt(0);
        // The content holds a scroller whose first child lists the choices, each a TextView.
        ViewGroup choices = (ViewGroup) scroll.getChildAt(0);
        List<String> checked = new ArrayList<>();
        for (int i = 0; i < choices.getChildCount(); i++) {
            TextView choice = (TextView) choices.getChildAt(i);
            // Checked state is recorded before any click, so it reflects the request's preset
            // filter.
            if (choice instanceof CheckBox && ((CheckBox) choice).isChecked()) {
                checked.add(choice.getText().toString());
            }
            if (Arrays.asList("Bookmarked", "Ada Lovelace", "Hands-on", "Cloud", "Apply").contains(choice.getText().toString())) {
                // Clicking Cloud unchecks the preset track, while Bookmarked, Ada Lovelace and
                // Hands-on get checked.
                choice.performClick();
            }
        }
        assertEquals(Arrays.asList("Cloud"), checked);
        controller.pause();
        // Pausing, delivering the result and resuming mimics returning from the filter screen.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(filterScreen).getResultIntent());
        controller.resume();
        shadowOf(getMainLooper()).idle();
        // Only the signed-in user's bookmark counts; the speaker is named by first and last name.
        assertEquals(Arrays.asList("Alpha Lab", "Beta", "Zeta Talk"), names());
        assertEquals("Filtered by: Bookmarked, Ada Lovelace, Hands-on", banner());

        // Clearing from the banner removes the filter and restores the full day.
        activity.findViewById(R.id.filter_banner_clear_button).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(banner());
        assertEquals(ALL, names());
    }

    @Test
    public void listReloadsOnlyWhenDateFilterOrTermsChange() {
        open("nx://schedule");
        ScheduleListFragment fragment = (ScheduleListFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.screen_container);
        ScheduleFilter cloud = new ScheduleFilter("nx://schedule?track_oid=t1");
        // loadList returns whether it reloaded. Day 1 with no filter and no terms matches what
        // open() loaded, so it returns false.
        assertFalse(fragment.loadList("2024-05-01", new ScheduleFilter("nx://schedule"), "", false));
        assertTrue(fragment.loadList("2024-05-01", cloud, "", false));
        // A new filter equal to the last one counts as unchanged.
        assertFalse(fragment.loadList("2024-05-01", new ScheduleFilter("nx://schedule?track_oid=t1"), "", false));
        assertTrue(fragment.loadList("2024-05-01", cloud, "key", false));
        assertFalse(fragment.loadList("2024-05-01", cloud, "key", false));
        assertTrue(fragment.loadList("2024-05-02", cloud, "key", false));
        // Same arguments as before, but the final true forces a reload.
        assertTrue(fragment.loadList("2024-05-02", cloud, "key", true));
    }

    @Test
    public void bottomNavigationOfANaxEventLeadsToTheSchedule() {
        GuideActivity guide = open("nx://guide");
        View bottomNavigation = guide.findViewById(R.id.bottom_navigation);
        assertEquals(View.VISIBLE, bottomNavigation.getVisibility());
        // The schedule tab opens the schedule URL and finishes the guide instead of staying on it.
        bottomNavigation.findViewById(R.id.nav_schedule).performClick();
        assertEquals(Uri.parse("nx://schedule"), shadowOf(guide).getNextStartedActivity().getData());
        assertTrue(guide.isFinishing());
    }
}
