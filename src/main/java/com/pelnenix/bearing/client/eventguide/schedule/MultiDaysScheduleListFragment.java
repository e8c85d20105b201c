/*
 * Shows a spinner of schedule days, queried from the subclass's content URI, above a list of the
 * chosen day's sessions from the event's activity-tracks provider. loadDays fills the spinner, and
 * each selection or resume calls loadList. loadList returns without querying when the date, filter
 * and search terms equal those recorded in listViewModel. The filter comes from saved state or the
 * URL argument, and the chosen date is kept across recreation in the saved bundle. When a subclass
 * gives an observed URI, a content observer reloads the days while the view exists.
 */
package com.pelnenix.bearing.client.eventguide.schedule;

import android.database.ContentObserver;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.eventguide.guide.viewmodel.ScheduleViewModel;
import com.pelnenix.bearing.client.model.Event;
import com.pelnenix.bearing.client.util.db.EventContentProvider;
import com.pelnenix.bearing.widget.GuideActivity;
import com.pelnenix.util.CCLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A day picker over the days of getSpinnerContentUri, and the chosen day's sessions, narrowed by
 * scheduleFilter and search terms.
 */
public abstract class MultiDaysScheduleListFragment extends Fragment {

    private static final String TAG = MultiDaysScheduleListFragment.class.getSimpleName();

    /** The filter the screen applies; from the screen's nx URL. */
    protected ScheduleFilter scheduleFilter;
    /** What the shown list was loaded with; null until a list is loaded. */
    protected ListViewModel listViewModel;

    /**
     * Raw yyyy-MM-dd values, in the same order as the spinner's labels. A spinner position indexes
     * into this list, so loadDays refills both together.
     */
    private final List<String> dates = new ArrayList<>();
    private ArrayAdapter<String> dayAdapter;
    private Spinner daySpinner;
    private RecyclerView recyclerView;
    private TextView emptyView;
    /**
     * The raw date of the chosen day, not its label; null when there are no days.
     */
    private String selectedDate;
    /**
     * Set only while the view exists and the subclass gives an observed URI.
     */
    private ContentObserver daysObserver;

    /**
     * The date, filter and search terms of the shown list.
     */
    public static class ListViewModel {
        private final String selectedDate;
        private final ScheduleFilter scheduleFilter;
        private final String searchTerms;

        ListViewModel(String selectedDate, ScheduleFilter scheduleFilter, String searchTerms) {
            this.selectedDate = selectedDate;
            this.scheduleFilter = scheduleFilter;
            this.searchTerms = searchTerms;
        }

        public String getSelectedDate() {
            return selectedDate;
        }

        /** The filter the list was loaded with, null when it filters nothing. */
        public ScheduleFilter getScheduleFilter() {
            return scheduleFilter;
        }
    }

    /**
     * The rows must have a schedule_date column; loadDays reads it and sorts by it.
     */
    protected abstract Uri getSpinnerContentUri(Event event);

    /**
     * A URI whose changes reload the days; null observes nothing.
     */
    protected Uri getSpinnerObservedContentChangeUri(Event event) {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getArguments() == null ? null : getArguments().getString(GuideActivity.ARG_URL);
        scheduleFilter = new ScheduleFilter(savedInstanceState != null ? savedInstanceState.getString("schedule_filter")
                : url != null ? url : "nx://schedule");
        if (savedInstanceState != null) {
            // Only the raw date is restored; loadDays later checks that it is still among the
            // days.
            selectedDate = savedInstanceState.getString("selected_date");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.schedule_list_layout, container, false);
        daySpinner = (Spinner) view.findViewById(R.id.schedule_day_spinner);
        recyclerView = (RecyclerView) view.findViewById(R.id.schedule_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyView = (TextView) view.findViewById(R.id.schedule_empty_view);
        dayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, new ArrayList<String>());
        dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        daySpinner.setAdapter(dayAdapter);
        daySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View item, int position, long id) {
                // The position indexes dates because labels and dates are added in the same order.
                // Without forcing, choosing the day already shown reloads nothing.
                selectedDate = dates.get(position);
                loadList(selectedDate, false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // When loadDays sets a selection, the spinner reports it through onItemSelected, which
        // loads that day's list.
        loadDays();
        Uri observed = getSpinnerObservedContentChangeUri(Event.getSelectedEvent());
        if (observed != null) {
            // A Handler made here uses the main thread's looper, so loadDays touches the views on
            // that thread.
            daysObserver = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    loadDays();
                }
            };
            // Passing true also reports changes to URIs below the observed one.
            getActivity().getContentResolver().registerContentObserver(observed, true, daysObserver);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so a recreated view does not leave an older
        // observer reloading the spinner.
        if (daysObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(daysObserver);
            daysObserver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; with the same date, filter and no terms it returns without
        // querying, so only a changed input reloads.
        loadList(selectedDate, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("selected_date", selectedDate);
        // The filter is stored as its query string, which onCreate parses back into a
        // ScheduleFilter.
        outState.putString("schedule_filter", scheduleFilter.getFilterQueryString());
    }

    private void loadDays() {
        // Both lists are rebuilt from scratch on each call, observer reloads included.
        dates.clear();
        List<String> labels = new ArrayList<>();
        Cursor cursor = getActivity().getContentResolver().query(getSpinnerContentUri(Event.getSelectedEvent()),
                null, null, null, "schedule_date");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String date = cursor.getString(cursor.getColumnIndexOrThrow("schedule_date"));
                dates.add(date);
                labels.add(dayLabel(date));
            }
            cursor.close();
        }
        dayAdapter.clear();
        dayAdapter.addAll(labels);
        // A saved date that is gone, or a date never set, falls back to the first day. For
        // example, with days [A, B] and a saved date C, A is chosen; with no days, selectedDate
        // becomes null and nothing is selected.
        if (!dates.contains(selectedDate)) {
            selectedDate = dates.isEmpty() ? null : dates.get(0);
        }
        if (selectedDate != null) {
            // indexOf cannot be -1 here, because selectedDate was just checked to be in dates.
            daySpinner.setSelection(dates.indexOf(selectedDate));
        }
    }

    private static String dayLabel(String date) {
        try {
            // The date is parsed with a fixed US locale as yyyy-MM-dd and written in the device
            // locale, so a Monday the 3rd of March reads "Monday, Mar 3" in English.
            return new SimpleDateFormat("EEEE, MMM d", Locale.getDefault())
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            // A value that does not parse is shown as it is.
            return date;
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * 1 when the day has no sessions, 2 when the search matched none.
     */
    protected int getListEmptyViewMode() {
        // Subclasses override this; any value other than 2 shows the empty-day text.
        return 1;
    }

    protected boolean loadList(String date, boolean forceLoad) {
        // Uses the screen's own filter and no search terms.
        return loadList(date, scheduleFilter, "", forceLoad);
    }

    /**
     * Loads the day's sessions that pass the filter and whose name holds the search terms; unless
     * forced, only when the date, filter or terms differ from the shown list's.
     */
    protected boolean loadList(String date, ScheduleFilter filter, String searchTerms, boolean forceLoad) {
        if (recyclerView == null) {
            // Before onCreateView there is no list to fill, so listViewModel stays as it was.
            return false;
        }
        // A filter that filters nothing is recorded as null; any other is rebuilt from its query
        // string, so the record does not share the caller's object.
        ScheduleFilter appliedFilter = filter != null && filter.hasFilter() ? new ScheduleFilter(filter.getFilterQueryString()) : null;
        // Trimmed, so "  talk " and "talk" count as the same search.
        String terms = searchTerms == null ? "" : searchTerms.trim();
        // TextUtils.equals treats two null dates as equal; a null filter matches only a null one.
        if (!forceLoad && listViewModel != null && TextUtils.equals(date, listViewModel.selectedDate)
                && (appliedFilter == null ? listViewModel.scheduleFilter == null : appliedFilter.equals(listViewModel.scheduleFilter))
                && terms.equals(listViewModel.searchTerms)) {
            return false;
        }
        // Recorded before the query, so a repeat call with the same inputs is skipped even when
        // this load found nothing.
        listViewModel = new ListViewModel(date, appliedFilter, terms);

        StringBuilder selection = new StringBuilder("schedule_date = ?");
        List<String> args = new ArrayList<>();
        // A null date becomes an empty argument, because the selection always has this one
        // placeholder.
        args.add(date == null ? "" : date);
        if (appliedFilter != null) {
            selection.append(" AND (");
            // The filter appends its clause and its arguments in the same order, keeping
            // placeholders and args aligned. The parentheses keep any OR inside it from escaping
            // the date condition.
            appliedFilter.buildFilterQuery(selection, args);
            selection.append(")");
        }
        if (!terms.isEmpty()) {
            selection.append(" AND name LIKE ?");
            // Terms are bound as an argument wrapped in %, so "talk" becomes "%talk%" and matches
            // any name that contains it.
            args.add("%" + terms + "%");
        }
        List<ScheduleViewModel> sessions = new ArrayList<>();
        Cursor cursor = getActivity().getContentResolver().query(
                EventContentProvider.buildListUri(Event.getSelectedEvent(), "activity-tracks").build(),
                null, selection.toString(), args.toArray(new String[0]), "start_datetime, name COLLATE NOCASE ASC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    sessions.add(new ScheduleViewModel(cursor, true, ScheduleViewModel.LocationDisplayMode.ALWAYS, true));
                }
            } finally {
                // Closes the cursor even when building a row throws.
                cursor.close();
            }
        }
        // Each load sets a new adapter, replacing the whole list rather than updating rows.
        recyclerView.setAdapter(new SessionAdapter(sessions));
        emptyView.setText(getListEmptyViewMode() == 2 ? R.string.schedule_empty_search : R.string.schedule_empty_day);
        // The empty view shows only when no session matched.
        emptyView.setVisibility(sessions.isEmpty() ? View.VISIBLE : View.GONE);
        return true;
    }

    /**
     * Stands in for the metrics service: a log line.
     */
    protected void logEventPageViewedMetrics() {
        CCLogger.warn(TAG, "logEventPageViewedMetrics", "schedule viewed, filter " + scheduleFilter.getFilterQueryString());
    }

    /**
     * Binds each session to the base schedule row layout; the list is fixed for the adapter's
     * whole life.
     */
    private static class SessionAdapter extends RecyclerView.Adapter<SessionAdapter.Holder> {
        private final List<ScheduleViewModel> sessions;

        SessionAdapter(List<ScheduleViewModel> sessions) {
            this.sessions = sessions;
        }

        static class Holder extends RecyclerView.ViewHolder {
            final ViewDataBinding binding;

            Holder(ViewDataBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.guide_card_schedule_base, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.binding.setVariable(51, sessions.get(position));
            // Applies the binding at once, so the row shows its session in this layout pass rather
            // than a later frame.
            holder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return sessions.size();
        }
    }
}
