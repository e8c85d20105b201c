/*
 * Shows a scrolling list of checkboxes that edit a ScheduleFilter, and returns the filter's query
 * string when Apply is pressed. The filter is parsed from the saved state first, then from the
 * intent extras, and otherwise from the plain schedule URL. Every checkbox change edits the one
 * filter held in the field, and onSaveInstanceState writes it out again, so edits that have not
 * been applied survive the activity being recreated. The choices in each category are the rows
 * that the matching ScheduleFilter.QUERY_MAP query returns. Without a database, only the headers
 * are shown.
 */
package com.pelnenix.bearing.client.eventguide.schedule;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.util.db.StorageManager;
import com.pelnenix.bearing.client.util.db.database.SQLiteDatabaseHolder;
import com.pelnenix.util.CursorExtensionsKt;

/**
 * Edits the schedule's filter, given and returned as "filterQueryString": bookmarked, and the
 * speakers, tracks and tags that ScheduleFilter.QUERY_MAP lists.
 */
public class ScheduleFilterActivity extends AppCompatActivity {

    /**
     * The order of these types sets the order of the sections on screen. Each value is both the
     * key looked up in ScheduleFilter.QUERY_MAP and the type passed to the filter.
     */
    private static final String[] FILTER_TYPES = {"speaker_oid", "track_oid", "tag_oid"};

    private ScheduleFilter filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.schedule_schedule_filter_button);
        // Saved state is checked before the intent, so a recreated activity keeps its edits
        // instead of returning to the filter it was started with.
        String query = (savedInstanceState != null ? savedInstanceState : getIntent().getExtras()).getString("filterQueryString");
        filter = new ScheduleFilter(query == null ? "nx://schedule" : query);

        LinearLayout choices = new LinearLayout(this);
        choices.setOrientation(LinearLayout.VERTICAL);
        CheckBox bookmarked = new CheckBox(this);
        bookmarked.setText(filter.getCategoryName(this, "bookmarked"));
        // The checked state is set before the listener is attached, so showing a filter that
        // already exists does not call addBookmarkedFilter again.
        bookmarked.setChecked(filter.hasFilter("bookmarked"));
        bookmarked.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                filter.addBookmarkedFilter();
            } else {
                filter.removeBookmarkedFilter();
            }
        });
        choices.addView(bookmarked);

        SQLiteDatabaseHolder database = StorageManager.getInstance().getWritableDatabase();
        for (final String type : FILTER_TYPES) {
            TextView header = new TextView(this);
            header.setText(filter.getCategoryName(this, type));
            // The padding is in raw pixels, not dp.
            header.setPadding(0, 24, 0, 0);
            choices.addView(header);
            // Without a database the header is still shown, but no choices follow it.
            if (database == null) {
                continue;
            }
            // Try-with-resources closes each category's cursor before the next query runs.
            try (Cursor cursor = database.rawQuery(ScheduleFilter.QUERY_MAP.get(type), null)) {
                while (cursor.moveToNext()) {
                    // Each query must return "oid" and "name" columns, because
                    // getColumnIndexOrThrow throws if either is missing.
                    final String oid = cursor.getString(cursor.getColumnIndexOrThrow("oid"));
                    String displayName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                    // A speaker without a display name is named by first and last name.
                    final String name = TextUtils.isEmpty(displayName) ? (CursorExtensionsKt.getStringValue(cursor, "firstName")
                            + " " + CursorExtensionsKt.getStringValue(cursor, "lastName")).trim() : displayName;
                    CheckBox choice = new CheckBox(this);
                    choice.setText(name);
                    // As with the bookmarked box, the checkbox is checked before its listener is
                    // attached, so rows already in the filter are not added twice.
                    choice.setChecked(filter.hasOidInFilter(type, oid));
                    choice.setOnCheckedChangeListener((button, checked) -> {
                        if (checked) {
                            // The oid and the resolved name are captured per row, so each checkbox
                            // adds or removes only its own entry.
                            filter.addFilter(type, oid, name);
                        } else {
                            filter.removeFilter(type, oid);
                        }
                    });
                    choices.addView(choice);
                }
            }
        }

        Button apply = new Button(this);
        apply.setText(R.string.schedule_filter_apply);
        apply.setOnClickListener(v -> {
            // The result uses the same extra key that onCreate reads, so the caller can start this
            // activity again with the filter it got back.
            setResult(RESULT_OK, new Intent().putExtra("filterQueryString", filter.getFilterQueryString()));
            finish();
        });
        choices.addView(apply);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(choices);
        setContentView(scrollView);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("filterQueryString", filter.getFilterQueryString());
    }
}
