/*
 * Describes a query on one schedule list of the selected event: its URI, a selection string, the
 * arguments that fill it, and a fixed sort order. Builder collects each condition together with
 * its one argument, and build() joins the conditions with AND and resolves the list URI. Each
 * filter method adds exactly one "?" and one argument, so the arguments line up with the
 * placeholders from left to right.
 */
package com.pelnenix.bearing.client.eventguide.schedule;

import android.net.Uri;
import android.text.TextUtils;

import com.pelnenix.bearing.client.model.Event;
import com.pelnenix.bearing.client.model.ScheduleItemInvitee;
import com.pelnenix.bearing.client.util.db.EventContentProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A query on one of EventContentProvider's schedule lists: its URI, selection with its arguments,
 * and order by start time.
 */
public class ScheduleCriteriaHelper {

    private final Uri listUri;
    private final String selection;
    private final String[] selectionArgs;

    private ScheduleCriteriaHelper(Uri listUri, String selection, String[] selectionArgs) {
        this.listUri = listUri;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    public Uri getListUri() {
        return listUri;
    }

    public String getSelection() {
        return selection;
    }

    public String[] getSelectionArgs() {
        return selectionArgs;
    }

    /**
     * Items that start at the same time are ordered by name, ignoring case.
     */
    public String getSortOrder() {
        return "start_datetime ASC, name COLLATE NOCASE ASC";
    }

    public static class Builder {
        private String listName;
        private final List<String> conditions = new ArrayList<>();
        private final List<String> args = new ArrayList<>();

        public Builder listName(String listName) {
            this.listName = listName;
            return this;
        }

        /**
         * Conditions and args grow together and stay the same length, so the i-th "?" in the
         * joined selection takes the i-th argument.
         */
        private Builder where(String condition, String arg) {
            conditions.add(condition);
            args.add(arg);
            return this;
        }

        public Builder startTimeBefore(String time) {
            return where("start_datetime < ?", time);
        }

        public Builder endTimeAfter(String time) {
            return where("end_datetime > ?", time);
        }

        public Builder startTimeAfter(String time) {
            return where("start_datetime > ?", time);
        }

        /**
         * Leaves out the items whose invitation is in that state.
         */
        public Builder ignoreState(ScheduleItemInvitee.State state) {
            // The IS NULL branch is needed because in SQL "NULL != ?" is not true, so without it
            // items that have no state at all would be dropped along with the ignored state.
            return where("(state IS NULL OR state != ?)", state.name());
        }

        /**
         * Keeps only the items of the user with that ident; with none signed in, nothing.
         */
        public Builder onlyLoggedInUser(String ident) {
            // A null ident is bound as "" so the argument list never holds a null.
            return where("user_ident = ?", ident == null ? "" : ident);
        }

        public ScheduleCriteriaHelper build() {
            // With no conditions the selection is null, which selects every row, and the arguments
            // are an empty array. Example: startTimeAfter("a") then ignoreState(DECLINED) gives
            // "start_datetime > ? AND (state IS NULL OR state != ?)" with arguments ["a",
            // "DECLINED"].
            return new ScheduleCriteriaHelper(
                    EventContentProvider.buildListUri(Event.getSelectedEvent(), listName).build(),
                    conditions.isEmpty() ? null : TextUtils.join(" AND ", conditions),
                    args.toArray(new String[0]));
        }
    }
}
