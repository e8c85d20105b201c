/*
 * Schedule list screen that adds search and filtering on top of MultiDaysScheduleListFragment.
 * Search state lives in a SearchParcel that survives recreation, and submitting a query reloads
 * the list with it as the search terms. The filter button opens ScheduleFilterActivity with
 * request code 99, passing the current filter as a query string; the returned string replaces
 * scheduleFilter. Every load refreshes a filter banner whose text is computed on a background
 * AsyncTask.
 */
package com.pelnenix.bearing.client.eventguide.schedule;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.eventguide.search.SearchParcel;
import com.pelnenix.bearing.client.model.Event;
import com.pelnenix.bearing.client.util.ActionBarMenuItemStyler;
import com.pelnenix.bearing.client.util.db.EventContentProvider;
import com.pelnenix.bearing.widget.BaseDrawerOrBottomNavActivity;
import com.pelnenix.bearing.widget.BaseToolbarActivity;

/**
 * Implements the expand-search delegate so the toolbar can report when search opens and closes.
 */
public class ScheduleListFragment extends MultiDaysScheduleListFragment implements BaseToolbarActivity.ExpandSearchDelegate {

    /**
     * Holds the typed text, the submitted search and the expanded flag. It is null until
     * getSearchParcel creates it or onCreate restores it.
     */
    private SearchParcel searchParcel;

    public ScheduleListFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);

        if (savedInstanceState != null) {
            searchParcel = savedInstanceState.getParcelable("search_parcel");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The banner needs the view, so it is refreshed only after super has built it.
        updateFilterBanner();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Delegates are registered only with a BaseToolbarActivity host; with any other host the
        // expand and collapse callbacks never arrive.
        if (getActivity() instanceof BaseToolbarActivity) {
            ((BaseToolbarActivity) getActivity()).addExpandSearchDelegate(this);
        }
    }

    @Override
    protected Uri getSpinnerContentUri(Event event) {
        return EventContentProvider.buildListUri(event, "schedule_dates").build();
    }

    @Override
    protected int getListEmptyViewMode() {
        // Mode 2 is used only while a non-empty search is submitted; otherwise the parent's mode
        // applies.
        if (!TextUtils.isEmpty(getSearchParcel().getSubmittedSearch().toString())) {
            return 2;
        }
        return super.getListEmptyViewMode();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 matches the request code sent by the filter button. The returned query string is
        // parsed into a new filter that replaces the old one.
        if (resultCode == Activity.RESULT_OK && requestCode == 99) {
            scheduleFilter = new ScheduleFilter(data.getStringExtra("filterQueryString"));
            logEventPageViewedMetrics();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so onCreate can restore search state after recreation.
        outState.putParcelable("search_parcel", searchParcel);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.schedule_list_fragment, menu);

        final MenuItem menuItem = menu.findItem(R.id.action_search);
        // Unsubmitted typed text takes priority, so a query in progress is restored rather than
        // the last submitted one.
        String search = getSearchParcel().getOngoingSearch().toString();
        if (TextUtils.isEmpty(search)) {
            search = getSearchParcel().getSubmittedSearch().toString();
        }
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        if (searchView != null) {
            // Only for NAX, when user is typing in the query box, we need to hide the bottom navigation view
            if (Event.isNAXEventSelected()) {
                // Only registered for NAX events.
                searchView.setOnQueryTextFocusChangeListener((view, hasFocus) -> {
                    if (getActivity() instanceof BaseDrawerOrBottomNavActivity) {
                        // reversed hasFocus, if has focus then hide bottom navigation, vice versa
                        ((BaseDrawerOrBottomNavActivity) getActivity()).showBottomNavigationView(!hasFocus);
                    }
                });
            }
            if (getSearchParcel().isSearchExpanded()) {
                // Restores an open search box. setQuery with submit false shows the text without
                // re-running the search, and clearFocus keeps the box from taking focus.
                menuItem.expandActionView();
                searchView.setIconified(false);
                searchView.setQuery(search, false);
                searchView.clearFocus();
            } else {
                menuItem.collapseActionView();
            }

            searchView.setQueryHint(getString(R.string.universal_search));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // The submitted text becomes the search term of the next loadList; the list
                    // scrolls to the top first.
                    getSearchParcel().setSubmittedSearch(query);
                    getRecyclerView().scrollToPosition(0);
                    loadList();
                    searchView.clearFocus();
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Only records the text; the list is not reloaded per keystroke.
                    getSearchParcel().setOngoingSearch(newText);
                    return true;
                }
            });
        }

        MenuItem filterMenuItem = menu.findItem(R.id.action_filter);
        int textColor = getResources().getColor(R.color.nav_bar_text);
        TextView actionView = ActionBarMenuItemStyler.getStyledTextActionView(getActivity(), textColor, android.R.color.holo_blue_light, android.R.color.transparent, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ScheduleFilterActivity.class);
                // Hands the current filter over as a rebuilt query string, which the result in
                // onActivityResult mirrors.
                intent.putExtra("filterQueryString", scheduleFilter.getFilterQueryString());
                startActivityForResult(intent, 99);
            }
        });
        actionView.setText(R.string.schedule_schedule_filter_button);
        filterMenuItem.setActionView(actionView);

        // Called last so the parent's items are added after this menu.
        super.onCreateOptionsMenu(menu, inflater);
    }

    SearchParcel getSearchParcel() {
        // Lazy creation means callers never see null.
        if (searchParcel == null) {
            searchParcel = new SearchParcel();
        }
        return searchParcel;
    }

    protected void updateFilterBanner() {
        if (getView() == null) {
            return;
        }
        // Hidden first, so the banner stays hidden when there is no filter and until a task posts
        // text.
        getView().findViewById(R.id.filter_banner_container).setVisibility(View.GONE);
        if (listViewModel == null // model not initialized
            || listViewModel.getScheduleFilter() == null) { // no filter set
            return;
        }
        // setup banner text from filter class
        // display names are looked up in the background; a task whose filter is no longer the
        // shown list's leaves the banner alone, whatever order the tasks finish in
        final ScheduleFilter filter = listViewModel.getScheduleFilter();
        // The thread pool executor lets tasks run in parallel instead of on the serial default.
        // fillDisplayName's database lookups run in doInBackground, off the main thread.
        new AsyncTask<ScheduleFilter, Void, String>() {
            @Override
            protected String doInBackground(ScheduleFilter... params) {
                params[0].fillDisplayName();
                return params[0].getFilterBannerText(getActivity());
            }

            @Override
            protected void onPostExecute(String s) {
                // Reference identity check, so a task started for a filter that has since been
                // replaced does not overwrite the banner.
                if (filter == listViewModel.getScheduleFilter()) {
                    setFilterBannerText(s);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filter);
    }

    final void setFilterBannerText(String value) {
        if (getView() == null) {
            return;
        }
        View filterBanner = getView().findViewById(R.id.filter_banner_container);
        filterBanner.setVisibility(View.VISIBLE);
        // set filter banner text
        TextView bannerText = filterBanner.findViewById(R.id.filter_banner_text);
        // The joined filter names are placed into the banner's format string.
        bannerText.setText(getString(R.string.schedule_filter_banner, value));
        filterBanner.findViewById(R.id.filter_banner_clear_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getView() == null) {
                    return;
                }
                getView().findViewById(R.id.filter_banner_container).setVisibility(View.GONE);
                if (scheduleFilter != null) {
                    // Empties the current filter in place and reloads, so the next load runs
                    // unfiltered.
                    scheduleFilter.clearAllFilter();
                    loadList();
                }
            }
        });
    }

    @Override
    public void onExpandSearchView(MenuItem item) {
        getSearchParcel().setSearchExpanded(true);
    }

    @Override
    public void onCollapseSearchView() {
        // Collapsing clears both the typed and the submitted text, and then reloads the full list.
        getSearchParcel().setOngoingSearch(null);
        getSearchParcel().setSubmittedSearch(null);
        getSearchParcel().setSearchExpanded(false);
        loadList();
    }

    private void loadList() {
        // Reloads the currently selected date, forcing a load.
        loadList(listViewModel.getSelectedDate(), true);
    }

    @Override
    protected Uri getSpinnerObservedContentChangeUri(Event event) {
        return null;
    }

    @Override
    protected boolean loadList(String date, boolean forceLoad) {
        // Uses the fragment's current filter and the submitted search text.
        return loadList(date, scheduleFilter, getSearchParcel().getSubmittedSearch().toString(), forceLoad);
    }

    @Override
    protected boolean loadList(String date, ScheduleFilter filter, String searchTerms, boolean forceLoad) {
        boolean result = super.loadList(date, filter, searchTerms, forceLoad);
        // Runs after every load through this overload, including the shorter overload above, so
        // the banner follows the filter in use.
        updateFilterBanner();
        return result;
    }
}
