/*
 * Lets screens hosted by a toolbar activity react to the search field opening and closing.
 * Delegates register once. Each time the options menu is prepared, every item whose action view is
 * a SearchView gets a listener that forwards expand and collapse to all registered delegates.
 */
package com.pelnenix.bearing.widget;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity with a toolbar whose search action view tells the delegates when it expands and
 * collapses.
 */
public abstract class BaseToolbarActivity extends AppCompatActivity {

    public interface ExpandSearchDelegate {
        void onExpandSearchView(MenuItem item);

        void onCollapseSearchView();
    }

    private final List<ExpandSearchDelegate> expandSearchDelegates = new ArrayList<>();

    public void addExpandSearchDelegate(ExpandSearchDelegate delegate) {
        // Registering the same delegate twice is ignored, so it is never called twice for one
        // event.
        if (!expandSearchDelegates.contains(delegate)) {
            expandSearchDelegates.add(delegate);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getActionView() instanceof SearchView) {
                item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem menuItem) {
                        // Iterates over a copy, so a delegate that registers another during the
                        // callback does not cause a ConcurrentModificationException.
                        for (ExpandSearchDelegate delegate : new ArrayList<>(expandSearchDelegates)) {
                            delegate.onExpandSearchView(menuItem);
                        }
                        // Returning true lets the action view expand; the collapse handler below
                        // also returns true so it can close.
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                        for (ExpandSearchDelegate delegate : new ArrayList<>(expandSearchDelegates)) {
                            delegate.onCollapseSearchView();
                        }
                        return true;
                    }
                });
            }
        }
        // The listener is set again on every prepare and replaces the one the item had before.
        return super.onPrepareOptionsMenu(menu);
    }
}
