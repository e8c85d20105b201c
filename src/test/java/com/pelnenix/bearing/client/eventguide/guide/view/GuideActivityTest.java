/*
 * Robolectric tests of the guide screen. Each test seeds event-database rows through TestData,
 * then calls show() to launch or resume GuideActivity and lay out every card. It then finds views
 * by text or content description, reads card texts and taps rows to capture the intent each tap
 * started. Within one test the guide controller is kept, so a later show() pauses and resumes the
 * same activity, and the test checks what the cards show for rows inserted in between. setUp runs
 * AsyncTask work inline, so loads have finished once the main looper is idled.
 */
package com.pelnenix.bearing.client.eventguide.guide.view;

import android.content.ContentValues;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.TestData;
import com.pelnenix.bearing.client.ApplicationSettings;
import com.pelnenix.bearing.client.FeatureFlagsActivity;
import com.pelnenix.bearing.client.eventguide.guide.viewmodel.SpeakerViewModel;
import com.pelnenix.bearing.client.model.User;
import com.pelnenix.bearing.client.util.db.StorageManager;
import com.pelnenix.bearing.widget.GuideActivity;
import com.pelnenix.stubs.signin.SignInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import static android.os.Looper.getMainLooper;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The guide as a user sees it: GuideActivity launched on rows of the event database, its cards'
 * texts read and their rows, buttons and footers tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /**
     * The URL the build-schedule, happening-now and up-next cards are expected to open for the
     * signed-in user's bookmarked sessions.
     */
    private static final String MY_SCHEDULE = "nx://schedule?bookmarked=true";
    /**
     * Null until the first show(); each later show() pauses and resumes this same activity rather
     * than building a new one.
     */
    private ActivityController<GuideActivity> guide;

    @Before
    public void setUp() {
        // Runs AsyncTask work on the calling thread, so background loads finish synchronously
        // before show() idles the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TestData.event("NAX", "");
        // The location row that sessions reference through location_oid "loc-1"; its name "Hall A"
        // is what the featured-sessions and up-next tests look for.
        TestData.insert("locations", "oid", "loc-1", "name", "Hall A");
    }

    /** Now plus minutes, or (with a time) that day's time, in the event's zone (UTC). */
    public static String at(int minutes, String... time) {
        // With a time argument only the date is formatted and the time is appended. For example,
        // at(1440, "09:00") gives the next UTC day as "yyyy-MM-dd 09:00:00.000", while at(-1)
        // gives a full timestamp one minute ago.
        SimpleDateFormat format = new SimpleDateFormat(time.length > 0 ? "yyyy-MM-dd " : "yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The 60000L literal makes the product a long, so large minute counts don't overflow int
        // arithmetic.
        return format.format(new Date(System.currentTimeMillis() + minutes * 60000L)) + (time.length > 0 ? time[0] + ":00.000" : "");
    }

    static void bookmark(String sessionOid) {
        // The bookmark oid is derived from the session, so "s-1" gives "b-s-1". The user_ident
        // "alice" matches the credentials the tests set.
        TestData.insert("bookmarks", "oid", "b-" + sessionOid, "entity_table_name", "activities", "entity_record_oid", sessionOid, "user_ident", "alice");
    }

    /** Launches the guide, or brings it back, and lays out every card. */
    private void show() {
        // setup() takes a new activity through create, start and resume. The pause/resume pair is
        // what the tests rely on to have the cards refreshed from rows inserted since the last
        // call.
        guide = guide == null ? Robolectric.buildActivity(GuideActivity.class).setup() : guide.pause().resume();
        // Runs work posted to the main thread, such as adapter updates, before the views are
        // measured.
        shadowOf(getMainLooper()).idle();
        View root = guide.get().getWindow().getDecorView();
        // The very tall exact height lets the RecyclerView lay out every card instead of only
        // those fitting a screen, so find() can reach cards near the bottom.
        root.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(20000, EXACTLY));
        root.layout(0, 0, 1080, 20000);
    }

    private View find(String text) {
        // Searching only under the card list keeps toolbar and navigation texts from matching.
        return find(guide.get().findViewById(R.id.recycler_view), text);
    }

    /**
     * Depth-first and pre-order: it returns the first visible view whose content description
     * equals text, or whose TextView text equals it. A view that isn't VISIBLE cuts off its whole
     * subtree, so hidden content yields null just like absent content.
     */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (text.equals(view.getContentDescription())
                || view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the view that shows text, or the row holding it; returns the intent it started. */
    private Intent tap(String text) {
        View view = find(text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        // Pops the next intent the guide started; it is null if the tap started nothing.
        return shadowOf(guide.get()).getNextStartedActivity();
    }

    static void assertOpens(String url, Intent intent) {
        // Guide URLs are handled by GuideActivity itself, so the check is the target class plus
        // the data string.
        assertEquals(GuideActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getDataString());
    }

    private View card(String header) {
        // A card's header view sits directly in the card, so its parent is the card.
        return (View) find(header).getParent();
    }

    /** A card's first content: its list of rows (or grid of cells). */
    private ViewGroup rows(String header) {
        return (ViewGroup) ((ViewGroup) card(header).findViewById(R.id.card_contents)).getChildAt(0);
    }

    /** The visible texts of a view, joined by spaces. */
    static String texts(View view) {
        // Each visible TextView, buttons included, adds its text and a trailing space, so results
        // end in a space and callers trim. For example, a row of "Tue" and "9:00 AM" gives "Tue
        // 9:00 AM ".
        if (view.getVisibility() != View.VISIBLE) return "";
        String texts = view instanceof TextView ? ((TextView) view).getText() + " " : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts += texts(((ViewGroup) view).getChildAt(i));
        return texts;
    }

    @Test
    public void buildScheduleCardSignsInThenOpensMySchedule() {
        // Signed out, the build-schedule card prompts a login.
        show();
        assertNotNull(find("Log in to build your own schedule."));
        Intent signIn = tap("Log in");
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        // Drives the sign-in stub with the intent the guide started; its form holds the user name
        // field first and the submit view second.
        SignInActivity page = Robolectric.buildActivity(SignInActivity.class, signIn).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("alice");
        form.getChildAt(1).performClick();
        assertOpens(MY_SCHEDULE, shadowOf(page).getNextStartedActivity());

        // After sign-in the resumed guide sees alice with no bookmarks, so the card switches to
        // its empty-schedule text.
        show();
        assertNotNull(find("Your schedule is empty. Bookmark sessions to see them here."));
        assertOpens(MY_SCHEDULE, tap("Go to My Schedule"));
    }

    @Test
    public void featuredSessionsCardShowsThreeNotEndedInStartOrder() {
        SimpleDateFormat day = new SimpleDateFormat("EEE", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Tomorrow's abbreviated UTC weekday, which every expected row text begins with.
        String tomorrow = day.format(new Date(System.currentTimeMillis() + 86400000L));
        // Four future featured sessions over two days, in start order A, B, C, D. B names its room
        // through location_oid, and A names it directly through location_name.
        TestData.session("s-b", "B", at(1440, "10:00"), at(1440, "11:00"), "featured", "1", "location_oid", "loc-1");
        TestData.session("s-a", "A", at(1440, "09:00"), at(1440, "09:30"), "featured", "1", "location_name", "Room 2");
        TestData.session("s-d", "D", at(2880, "11:00"), at(2880, "12:00"), "featured", "1");
        TestData.session("s-c", "C", at(2880, "09:00"), at(2880, "10:00"), "featured", "1");
        // Featured but ended a minute ago, so it must not appear; "Plain" below is not featured.
        TestData.session("s-gone", "Gone", at(-120), at(-1), "featured", "1");
        TestData.session("s-plain", "Plain", at(1440, "08:00"), at(1440, "09:00"));
        show();
        String names = "";
        for (int i = 0; i < rows("Featured sessions").getChildCount(); i++) {
            String row = texts(rows("Featured sessions").getChildAt(i)).trim();
            // The greedy pattern keeps the letter after the last "M " (the end time's AM or PM).
            // For example, "Tue 9:00 AM 9:30 AM A Room 2" gives "A".
            names += row.replaceAll(".*M ([A-D]).*", "$1");
            if (row.contains(" A ")) assertEquals(tomorrow + " 9:00 AM 9:30 AM A Room 2", row);
            if (row.contains(" B ")) assertEquals(tomorrow + " 10:00 AM 11:00 AM B Hall A", row);
        }
        // The card shows three rows; the test doesn't pin which three of the four, only that they
        // appear in start order.
        assertTrue(names, Arrays.asList("ABC", "ABD", "ACD", "BCD").contains(names));
        // The first shown letter gives the oid, e.g. "ABD" gives "s-a".
        assertOpens("nx://detail?tableName=activities&oid=s-" + names.toLowerCase(Locale.US).charAt(0), tap(names.substring(0, 1)));
        assertOpens("nx://schedule", tap("See all sessions"));
    }

    @Test
    public void featuredSpeakersCardShowsThreeTheUserMaySee() {
        for (String name : new String[]{"Ada", "Bob", "Cy", "Eve", "Hid"}) {
            // Five featured people with the same title and company, and "Plain" below not
            // featured.
            TestData.insert("people", "oid", name, "display_name", name, "featured", "1", "title", "CTO", "company", "Acme");
        }
        TestData.insert("people", "oid", "Plain", "display_name", "Plain");
        TestData.insert("user_groups", "oid", "g-1");
        // Eve is restricted to g-1, which exists in user_groups, and Hid to g-2, which doesn't.
        // The expected set below admits Eve and drops Hid.
        TestData.insert("group_restrictions", "oid", "r-1", "entity_table_name", "people", "entity_record_oid", "Eve", "group_oid", "g-1");
        TestData.insert("group_restrictions", "oid", "r-2", "entity_table_name", "people", "entity_record_oid", "Hid", "group_oid", "g-2");
        show();
        assertEquals(3, rows("Featured speakers").getChildCount());
        // A row reads "Name CTO, Acme ", so removing the title and company leaves the name, e.g.
        // "Ada".
        String first = texts(rows("Featured speakers").getChildAt(0)).replace(" CTO, Acme ", "");
        Set<String> seen = new HashSet<>();
        // The provider holds all four visible speakers, while the card shows only three of them.
        for (SpeakerViewModel speaker : GuideCardsProvider.INSTANCE.getFeaturedSpeakers()) seen.add(speaker.getDisplayName());
        assertEquals(new HashSet<>(Arrays.asList("Ada", "Bob", "Cy", "Eve")), seen);
        assertTrue(first, seen.contains(first));
        Intent detail = tap(first);
        assertOpens("nx://detail?tableName=people&oid=" + first, detail);
        assertEquals(first, Robolectric.buildActivity(GuideActivity.class, detail).setup().get().getTitle());
    }

    @Test
    public void featuredSponsorsCardShowsLogosInTwoColumnsTheLastOfAnOddCountSpanningBoth() {
        // Quiet is not featured, and NoLogo has an empty asset URL. With Dash not yet inserted,
        // the first grid holds Acme, Bolt and Core.
        for (String org : new String[]{"Acme", "Bolt", "Core", "NoLogo", "Quiet", "Dash"}) {
            // This show() runs before Dash's rows exist, so the grid read below reflects five
            // organizations, not six.
            if (org.equals("Dash")) show(); // Dash comes while the guide is away
            TestData.insert("organizations", "oid", org, "organization_name", org, "featured", org.equals("Quiet") ? "0" : "1", "is_sponsor", "1");
            TestData.insert("assets", "oid", org, "entity_table_name", "organizations", "entity_record_oid", org,
                    "asset_type", "IMAGE_MAIN", "asset_url", org.equals("NoLogo") ? "" : "http://localhost:9/" + org);
        }
        ViewGroup grid = rows("Featured sponsors");
        assertEquals(3, grid.getChildCount());
        // Allows two pixels of rounding. A second cell is half the grid wide, and the third (last
        // of an odd count) spans it all.
        assertEquals(grid.getWidth() / 2, grid.getChildAt(1).getWidth(), 2);
        assertEquals(grid.getWidth(), grid.getChildAt(2).getWidth(), 2);
        ImageView logo = (ImageView) find("Acme");
        // The expected drawable is the placeholder resource, not an image loaded from the asset
        // URL.
        assertEquals(R.drawable.featured_sponsor_place_holder, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertOpens("nx://detail?tableName=organizations&oid=Core", tap("Core"));

        show();
        grid = rows("Featured sponsors");
        // With Dash added the count is even, so the last cell is back to half width.
        assertEquals(4, grid.getChildCount());
        assertEquals(grid.getWidth() / 2, grid.getChildAt(3).getWidth(), 2);
    }

    @Test
    public void happeningNowCardShowsTheSessionWithItsPollsOrTheConcurrentText() {
        User.getInstance().setCredentials("alice", "token");
        // Started ten minutes ago and ends in fifty, so it is happening now.
        TestData.session("s-1", "Live", at(-10), at(50));
        TestData.insert("surveys", "oid", "p-1", "name", "Rate it", "survey_type", "POLLING", "activity_oid", "s-1", "url", "http://localhost:8420/poll");
        bookmark("s-1");
        show();
        assertNotNull(find("Live"));
        // The poll button stays hidden until the event's features include "poll".
        assertNull(find("Take poll"));

        ContentValues poll = new ContentValues();
        poll.put("features", "poll");
        // A null where clause updates every row of the events table.
        StorageManager.getInstance().getWritableDatabase().update("events", poll, null, null);
        show();
        assertNotNull(find("Rate it"));
        assertEquals("http://localhost:8420/poll", tap("Take poll").getDataString());
        assertOpens("nx://detail?tableName=activities&oid=s-1", tap("Live"));

        // A second concurrent bookmarked session makes the card replace the session with a text
        // that opens My Schedule.
        TestData.session("s-2", "Also live", at(-5), at(20));
        bookmark("s-2");
        show();
        assertNull(find("Live"));
        assertOpens(MY_SCHEDULE, tap("You have several sessions happening now."));
    }

    @Test
    public void upNextCardShowsTheNextSessionWithItsMapOrTheConcurrentText() {
        User.getInstance().setCredentials("alice", "token");
        TestData.session("s-1", "Next", at(1440, "10:00"), at(1440, "11:00"), "location_oid", "loc-1");
        // The day-after session is also bookmarked, but only the earliest one, s-1, should be
        // shown.
        TestData.session("s-2", "Day after", at(2880, "10:00"), at(2880, "11:00"));
        bookmark("s-1");
        bookmark("s-2");
        show();
        assertNotNull(find("Next"));
        // The card shows no room name, only a map link to the location's detail.
        assertNull(find("Hall A"));
        assertOpens("nx://detail?tableName=locations&oid=loc-1", tap("View on map"));

        // Shares s-1's start time, so the card switches to its same-start text.
        TestData.session("s-3", "Same time", at(1440, "10:00"), at(1440, "10:30"));
        bookmark("s-3");
        show();
        assertNull(find("Next"));
        assertOpens(MY_SCHEDULE, tap("You have several sessions starting at the same time."));
    }

    @Test
    public void sessionCardsMatchTheClockUnderALocaleWithOtherDigits() {
        User.getInstance().setCredentials("alice", "token");
        TestData.session("s-1", "Live", at(-10), at(50), "featured", "1");
        TestData.session("s-2", "Later", at(60), at(120));
        bookmark("s-1");
        bookmark("s-2");
        // Under ar-EG, formatted numbers may use Arabic-Indic digits. The finally block restores
        // Locale.US even if show() throws, so later tests keep US formatting.
        Locale.setDefault(new Locale("ar", "EG"));
        try {
            show();
        } finally {
            Locale.setDefault(Locale.US);
        }
        // Searching within each card tells apart the same session shown by two cards.
        assertNotNull(find(card("Featured sessions"), "Live"));
        assertNotNull(find(card("Happening now"), "Live"));
        assertNotNull(find(card("Up next"), "Later"));
    }

    @Test
    public void surveyHubCardOpensTheSettingsUrl() {
        show();
        // No Surveys card exists until the surveyHubUrl setting is present.
        assertNull(find("Surveys"));
        TestData.insert("settings", "name", "surveyHubUrl", "value", "http://localhost:8420/hub");
        show();
        Intent hub = tap("Take a survey");
        // Unlike guide URLs, the hub opens as a plain ACTION_VIEW of the settings value.
        assertEquals(Intent.ACTION_VIEW, hub.getAction());
        assertEquals("http://localhost:8420/hub", hub.getDataString());
    }

    @Test
    public void featureFlagsCardOpensTheEditorWhoseChangesTheSettingsAnswer() {
        show();
        Intent editor = tap("Edit feature flags");
        assertEquals(FeatureFlagsActivity.class.getName(), editor.getComponent().getClassName());
        FeatureFlagsActivity flags = Robolectric.buildActivity(FeatureFlagsActivity.class, editor).setup().get();
        assertEquals("Feature Flags", ((Toolbar) flags.findViewById(R.id.action_bar)).getTitle().toString());
        CheckBox flag = (CheckBox) find(flags.findViewById(android.R.id.content), "core_appt_detail_view");
        // The flag starts enabled, so one click turns it off in ApplicationSettings.
        assertTrue(flag.isChecked());
        flag.performClick();
        assertFalse(ApplicationSettings.isFeatureEnabled("core_appt_detail_view"));
    }

    @Test
    public void cardsShowWhatChangedWhileTheGuideWasAway() {
        User.getInstance().setCredentials("alice", "token");
        TestData.session("s-1", "Keynote", at(1440, "10:00"), at(1440, "11:00"), "featured", "1");
        // Signed in with no bookmarks, the schedule prompt shows and Up next is absent.
        show();
        assertNotNull(find("Build your schedule"));
        assertNull(find("Up next"));

        bookmark("s-1");
        // Bookmarking the featured session and resuming swaps the two cards.
        show();
        assertNull(find("Build your schedule"));
        assertEquals("Keynote", texts(card("Up next").findViewById(R.id.name)).trim());
    }
}
