package com.pelnenix.bearing.widget;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.model.Event;
import com.pelnenix.bearing.client.navigation.access.IntentBuilder;

/**
 * For NAX events, a bottom navigation to the guide, the schedule and the leaderboard under the
 * screen; each opens in a new host in place of this one.
 */
public abstract class BaseDrawerOrBottomNavActivity extends BaseToolbarActivity {

    private BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        bottomNavigationView.inflateMenu(R.menu.bottom_navigation);
        bottomNavigationView.setSelectedItemId(getBottomNavigationItemId());
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            if (item.getItemId() != getBottomNavigationItemId()) {
                String url = item.getItemId() == R.id.nav_schedule ? "nx://schedule"
                        : item.getItemId() == R.id.nav_leaderboard ? "nx://leaderboard" : "nx://guide";
                startActivity(new IntentBuilder().buildBaseActivityIntentFromNxUrl(this, url));
                overridePendingTransition(0, 0);
                finish();
            }
            return true;
        });
        showBottomNavigationView(true);
    }

    /**
     * The bottom navigation item of the screen shown.
     */
    protected abstract int getBottomNavigationItemId();

    public void showBottomNavigationView(boolean show) {
        bottomNavigationView.setVisibility(show && Event.isNAXEventSelected() ? View.VISIBLE : View.GONE);
    }
}
