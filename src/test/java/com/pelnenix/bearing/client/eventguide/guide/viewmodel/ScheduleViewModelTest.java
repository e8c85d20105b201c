/*
 * Checks ScheduleViewModel built from one cursor row: when the location is shown under each
 * display mode, and how items sort.
 */
package com.pelnenix.bearing.client.eventguide.guide.viewmodel;

import android.database.MatrixCursor;

import com.pelnenix.bearing.client.eventguide.guide.viewmodel.ScheduleViewModel.LocationDisplayMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.pelnenix.bearing.client.eventguide.guide.viewmodel.ScheduleViewModel.LocationDisplayMode.ALWAYS;
import static com.pelnenix.bearing.client.eventguide.guide.viewmodel.ScheduleViewModel.LocationDisplayMode.NONE;
import static com.pelnenix.bearing.client.eventguide.guide.viewmodel.ScheduleViewModel.LocationDisplayMode.SHOW_IF_NOT_MAP;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScheduleViewModelTest {

    /**
     * Builds a one-row cursor where oid and name are both the given name, the date is fixed and
     * only the start time varies.
     */
    private static ScheduleViewModel item(String name, String start, String location, String locationOid, LocationDisplayMode mode) {
        try (MatrixCursor cursor = new MatrixCursor(new String[]{"oid", "name", "start_datetime", "end_datetime", "location_name", "location_oid"})) {
            cursor.addRow(new Object[]{name, name, "2030-01-01 " + start + ":00.000", "2030-01-01 18:00:00.000", location, locationOid});
            // Positions the cursor on its single row before the constructor reads it.
            cursor.moveToFirst();
            return new ScheduleViewModel(cursor, true, mode, true);
        }
    }

    @Test
    public void locationShowsByDisplayModeAndItemsSortByStartThenName() {
        List<Boolean> shown = new ArrayList<>();
        // Each mode is tried with a name and map oid, a name without an oid, and no name.
        for (LocationDisplayMode mode : new LocationDisplayMode[]{ALWAYS, SHOW_IF_NOT_MAP, NONE}) {
            shown.add(item("a", "10:00", "Hall", "loc-1", mode).isShowingLocation());
            shown.add(item("a", "10:00", "Hall", null, mode).isShowingLocation());
            shown.add(item("a", "10:00", "", null, mode).isShowingLocation());
        }
        // ALWAYS shows any non-empty name, SHOW_IF_NOT_MAP shows a name only without a location
        // oid, and NONE never shows one; an empty name is never shown.
        assertEquals(Arrays.asList(true, true, false, false, true, false, false, false, false), shown);

        List<ScheduleViewModel> items = Arrays.asList(item("b", "10:00", "", null, NONE),
                item("z", "09:00", "", null, NONE), item("a", "10:00", "", null, NONE));
        Collections.sort(items);
        // z starts at 09:00 and sorts first, and the 10:00 tie between a and b is broken by name.
        assertEquals("z a b", items.get(0).getName() + " " + items.get(1).getName() + " " + items.get(2).getName());
    }
}
