package com.pelnenix.bearing.widget;

import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.account.AuthenticationHelper;
import com.pelnenix.bearing.client.account.LoginPromptViewModel;
import com.pelnenix.bearing.client.eventguide.guide.viewmodel.GuideViewModel;
import com.pelnenix.bearing.client.eventguide.schedule.ScheduleListFragment;
import com.pelnenix.bearing.client.eventguide.sponsors.content.SponsorsContentProvider;
import com.pelnenix.bearing.client.model.Event;
import com.pelnenix.bearing.client.navigation.NavigatorUrl;
import com.pelnenix.bearing.client.navigation.access.IntentBuilder;
import com.pelnenix.bearing.client.util.db.StorageManager;
import com.pelnenix.bearing.client.util.db.database.SQLiteDatabaseHolder;
import com.pelnenix.bearing.databinding.LoginPromptBinding;
import com.pelnenix.bearing.databinding.NaxGuideLayoutBinding;
import com.pelnenix.bearing.game.LeaderboardFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's one host: started without a URL it shows the guide; with an nx:// URL, the screen of
 * the URL's host (schedule, leaderboard, detail, list).
 */
public class GuideActivity extends BaseDrawerOrBottomNavActivity {

    /**
     * Key under which showFragment passes the full URL string to the fragment's arguments.
     */
    public static final String ARG_URL = "com.pelnenix.url";

    /** The column that names a record, by table. */
    private static final Map<String, String> NAME_COLUMNS = new HashMap<>();

    static {
        // These tables keep a record's name in a plain name column.
        for (String table : new String[]{"activities", "schedule_items", "locations", "surveys", "tracks", "tags"}) {
            NAME_COLUMNS.put(table, "name");
        }
        // Uses display_name unless it is null or empty. Otherwise it joins first and last name
        // with a space, treating nulls as empty, and trims the result. For example, an empty
        // display_name with first "Ada" and last null gives "Ada".
        NAME_COLUMNS.put("people", "COALESCE(NULLIF(display_name, ''), TRIM(IFNULL(first_name, '') || ' ' || IFNULL(last_name, '')))");
        NAME_COLUMNS.put("organizations", "organization_name");
    }

    private GuideViewModel guideViewModel;
    private boolean loginPromptClosed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri url = getIntent().getData();
        // No URL, as when started from the launcher, means the guide. A URL with any other unknown
        // host also falls through to the guide branch.
        String host = url == null ? "guide" : url.getHost();
        // screen_container comes from the layout that the base class set in its onCreate.
        ViewGroup container = (ViewGroup) findViewById(R.id.screen_container);
        if ("schedule".equals(host)) {
            setTitle(R.string.schedule_title);
            showFragment(savedInstanceState, new ScheduleListFragment(), url);
        } else if ("leaderboard".equals(host)) {
            setTitle(LeaderboardFragment.TITLE);
            showFragment(savedInstanceState, new LeaderboardFragment(), url);
        } else if ("detail".equals(host)) {
            TextView name = new TextView(this);
            name.setPadding(48, 48, 48, 48);
            name.setTextSize(22);
            // A table missing from NAME_COLUMNS, including an absent tableName parameter, yields
            // an empty name rather than a query.
            name.setText(recordName(url.getQueryParameter("tableName"), url.getQueryParameter("oid")));
            // The record's name also becomes the screen title.
            setTitle(name.getText());
            container.addView(name);
        } else if ("list".equals(host)) {
            // The list screen sets its own title inside listView.
            container.addView(listView(url.getQueryParameter("type")));
        } else {
            setTitle(R.string.guide_title);
            NaxGuideLayoutBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.nax_guide_layout, container, true);
            guideViewModel = new GuideViewModel();
            binding.setViewModel(guideViewModel);
            // Restored only in this branch, because only the guide shows the login prompt.
            loginPromptClosed = savedInstanceState != null && savedInstanceState.getBoolean("loginPromptClosed");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved on every screen but read back only by the guide branch.
        outState.putBoolean("loginPromptClosed", loginPromptClosed);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // guideViewModel is set only in the guide branch, so the other screens skip the reload and
        // the prompt.
        if (guideViewModel != null) {
            guideViewModel.load();
            // The prompt appears only while signed out and not closed by the user. This runs again
            // on each resume, for example after returning from sign-in.
            showLoginPrompt(!AuthenticationHelper.isAuthenticated() && !loginPromptClosed);
        }
    }

    /**
     * Closes the login prompt for as long as this guide is shown.
     */
    public void closeLoginPrompt() {
        loginPromptClosed = true;
        showLoginPrompt(false);
    }

    private void showLoginPrompt(boolean show) {
        ViewGroup container = (ViewGroup) findViewById(R.id.login_prompt_container);
        // Clearing first stops repeated resumes from stacking prompts. With show false, the
        // container is left empty.
        container.removeAllViews();
        if (show) {
            LoginPromptBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.login_prompt, container, true);
            binding.setViewModel(new LoginPromptViewModel(Event.getSelectedEvent()));
        }
    }

    @Override
    protected int getBottomNavigationItemId() {
        Uri url = getIntent().getData();
        String host = url == null ? "" : url.getHost();
        // Uses the same host mapping as onCreate, but with "" for no URL, so detail, list and the
        // guide all select the guide item.
        return "schedule".equals(host) ? R.id.nav_schedule : "leaderboard".equals(host) ? R.id.nav_leaderboard : R.id.nav_guide;
    }

    /**
     * Starts sign-in, then comes back here.
     */
    public void logIn() {
        AuthenticationHelper.redirectToLoginPage(this, null);
    }

    private void showFragment(Bundle savedInstanceState, Fragment fragment, Uri url) {
        // After recreation the fragment manager restores the earlier fragment itself. Adding it
        // again would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        Bundle arguments = new Bundle();
        // url is non-null here because only the schedule and leaderboard branches call this, and
        // they matched a host taken from a URL.
        arguments.putString(ARG_URL, url.toString());
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().add(R.id.screen_container, fragment).commit();
    }

    private String recordName(String tableName, String oid) {
        String column = NAME_COLUMNS.get(tableName);
        SQLiteDatabaseHolder database = StorageManager.getInstance().getWritableDatabase();
        // Only tables with a NAME_COLUMNS entry get this far, so the table and column text placed
        // in the SQL come from that map. If there is no database, the name is "".
        if (column == null || database == null) {
            return "";
        }
        try (Cursor cursor = database.query(tableName, new String[]{column}, "oid = ?", new String[]{oid}, null, null, null)) {
            // A missing row or a null name gives "". The try block closes the cursor on every
            // path.
            return cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "";
        }
    }

    /**
     * The people who present, or the sponsors; a row opens its record's detail.
     */
    private ListView listView(String type) {
        // Any other type, including a missing one, lists people.
        boolean sponsors = "sponsors".equals(type);
        final String table = sponsors ? "organizations" : "people";
        final List<String> oids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabaseHolder database = StorageManager.getInstance().getWritableDatabase();
        if (sponsors) {
            // Sponsors come from the content provider, sorted by name without regard to case.
            // People come from the database directly.
            cursor = getContentResolver().query(SponsorsContentProvider.getUri(),
                    new String[]{"o.oid", "o.organization_name"}, null, null, "organization_name COLLATE NOCASE ASC");
        } else if (database != null) {
            // Lists only people who appear in presenters. The computed name is aliased as name so
            // ORDER BY can use it.
            cursor = database.query("people", new String[]{"oid", NAME_COLUMNS.get("people") + " AS name"},
                    "oid IN (SELECT person_oid FROM presenters)", null, null, null, "name COLLATE NOCASE ASC");
        }
        // Without a database, the people list is simply empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // oids and names grow together, so list position n opens the detail for
                // oids.get(n).
                oids.add(cursor.getString(0));
                names.add(cursor.getString(1));
            }
            cursor.close();
        }
        setTitle(sponsors ? R.string.card_featured_sponsors_footer : R.string.card_featured_speakers_footer);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new IntentBuilder()
                .buildBaseActivityIntentFromNxUrl(this, NavigatorUrl.detailUrl(table, oids.get(position)))));
        return list;
    }
}
