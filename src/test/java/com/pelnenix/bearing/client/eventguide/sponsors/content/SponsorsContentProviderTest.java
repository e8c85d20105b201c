/*
 * Checks that the sponsors content provider returns sponsor organizations joined with their
 * location, sponsorship level and main image, filtered by the user's groups. A helper projects
 * four columns through the content resolver and turns each row into one pipe-joined string, so a
 * whole result list can be compared in one assertion. The single test seeds rows and queries with
 * and without a selection. It then adds a group for the user, and finally closes storage to see
 * the provider fail.
 */
package com.pelnenix.bearing.client.eventguide.sponsors.content;

import android.content.ContentResolver;
import android.database.Cursor;

import com.pelnenix.bearing.client.ApplicationDelegate;
import com.pelnenix.bearing.client.model.GroupRestriction;
import com.pelnenix.bearing.client.util.db.StorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.pelnenix.bearing.TestData.insert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SponsorsContentProviderTest {

    private final ContentResolver resolver = ApplicationDelegate.getContext().getContentResolver();

    /**
     * Each row becomes oid|location|level|image. A SQL NULL turns into the text null, but the
     * location expression falls back to an empty string, so a sponsor with no location shows two
     * pipes side by side. Rows are sorted by organization_name, descending.
     */
    private List<String> sponsors(String selection, String... args) {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = resolver.query(SponsorsContentProvider.getUri(), new String[]{"o.oid",
                "COALESCE(l.name, IFNULL(o.location_name,''))", "s.name", "a.asset_url"}, selection, args, "organization_name DESC")) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0) + "|" + cursor.getString(1) + "|" + cursor.getString(2) + "|" + cursor.getString(3));
            }
        }
        return rows;
    }

    @Test
    public void listsSponsorsWithLocationLevelAndImageThatTheirGroupsMaySee() {
        insert("locations", "oid", "l1", "name", "Hall A");
        insert("sponsorship_levels", "oid", "gold", "name", "Gold");
        insert("organizations", "oid", "o1", "organization_name", "Acme", "is_sponsor", "y", "location_oid", "l1",
                "location_name", "Booth 9", "sponsorship_level_oid", "gold", "featured", "1");
        insert("organizations", "oid", "o2", "organization_name", "Bolt", "is_sponsor", "1", "location_name", "Booth 4", "featured", "1");
        insert("organizations", "oid", "o3", "organization_name", "Cask", "is_sponsor", "t");
        insert("organizations", "oid", "o4", "organization_name", "Dune", "is_sponsor", "n", "featured", "1");
        insert("organizations", "oid", "o5", "organization_name", "Echo", "is_sponsor", "y");
        insert("assets", "oid", "a1", "entity_table_name", "organizations", "entity_record_oid", "o1", "asset_type", "IMAGE_MAIN", "asset_url", "acme.png");
        insert("group_restrictions", "oid", "r1", "entity_table_name", "organizations", "entity_record_oid", "o5", "group_oid", "vip");
        insert("group_restrictions", "oid", "r2", "entity_table_name", "organizations", "entity_record_oid", "o5", "group_oid", "press");
        insert("user_groups", "oid", "staff");

        // Descending names Cask, Bolt, Acme give the order o3, o2, o1. o4 (is_sponsor n) is left
        // out. So is o5, whose restrictions name only vip and press while the user is only in
        // staff. For o1 the joined location name Hall A wins over its own Booth 9.
        assertEquals(Arrays.asList("o3||null|null", "o2|Booth 4|null|null", "o1|Hall A|Gold|acme.png"), sponsors(null));
        // o2 is featured too but has no asset, so the image condition drops it.
        assertEquals(Arrays.asList("o1|Hall A|Gold|acme.png"), sponsors("featured = ? AND IFNULL(asset_url, '') != ''", "1"));
        assertFalse(GroupRestriction.isUserAllowedToViewEntity("organizations", "o5"));
        // Joining press meets one of o5's two restrictions, and that is enough for it to show.
        insert("user_groups", "oid", "press");
        assertEquals(Arrays.asList("o5||null|null"), sponsors("o.oid = ?", "o5"));
        assertTrue(GroupRestriction.isUserAllowedToViewEntity("organizations", "o5"));
        // Once storage is closed, the provider is expected to return null instead of a cursor.
        StorageManager.getInstance().close();
        assertNull(resolver.query(SponsorsContentProvider.getUri(), null, null, null, null));
    }
}
