/*
 * Inflates data-binding layouts for list rows in a Robolectric activity and checks what the bound
 * view models put on screen. This covers titles, icons given by drawable name, resource id or
 * image URL, badge visibility, quick-link slots, and the intents that clicks start. Clicks are
 * traced through the activity's shadow, which hands back the next started intent. The last test
 * also checks in the database that row buttons change request states.
 */
package com.pelnenix.bearing.databinding;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.TestData;
import com.pelnenix.bearing.client.eventguide.contacts.viewmodel.PendingContactItemViewModel;
import com.pelnenix.bearing.client.eventguide.guide.viewmodel.QuickLinksViewModel;
import com.pelnenix.bearing.client.eventguide.me.viewmodel.MeListItemViewModel;
import com.pelnenix.bearing.client.eventguide.more.MoreListItemViewModel;
import com.pelnenix.bearing.client.util.db.StorageManager;
import com.pelnenix.bearing.widget.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RowBindingsTest {

    /**
     * Set up fresh for each test instance; started intents are read from its shadow.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private <T extends ViewDataBinding> T inflate(int layout) {
        // A throwaway FrameLayout supplies layout parameters, while attachToParent false keeps the
        // row unattached.
        return DataBindingUtil.inflate(LayoutInflater.from(activity), layout, new FrameLayout(activity), false);
    }

    private Intent click(View view) {
        view.performClick();
        // Returns null if the click started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The clock moves on for the image loader's delays. */
    public static void assertImageLoads(ImageView image) throws InterruptedException {
        // Polls up to 100 times. Each pass sleeps 50 ms of real time and advances the main looper
        // by 50 ms, so the loader gets up to about five seconds of each before the assertion.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(image.getDrawable());
    }

    public static String imageUrl() {
        // The path is relative, so it resolves from the directory the tests run in. The file URI
        // gives the loader a local image.
        return new File("src/main/res/drawable/sad_icon.png").toURI().toString();
    }

    @Test
    public void moreAndQuickLinkRowsShowTitleIconAndOpenUrl() throws Exception {
        MoreListItemBinding more = inflate(R.layout.more_list_item);
        // The icon is given by drawable name with no image URL, so the row should resolve
        // poll_icon to its resource id.
        more.setViewModel(new MoreListItemViewModel("Polls", "poll_icon", null, "nx://schedule"));
        more.executePendingBindings();
        assertEquals("Polls", more.listItemTitle.getText().toString());
        assertEquals(R.drawable.poll_icon, shadowOf(more.listItemIcon.getDrawable()).getCreatedFromResId());
        assertEquals("nx://schedule", click(more.getRoot()).getDataString());

        QuickLinkItemBinding link = inflate(R.layout.quick_link_item);
        // Here the name is null and the icon comes from the image URL, which loads asynchronously.
        link.setViewModel(new MoreListItemViewModel("Map", null, imageUrl(), "nx://leaderboard"));
        link.executePendingBindings();
        assertEquals("Map", link.quickLinkTitle.getText().toString());
        assertImageLoads(link.quickLinkIcon);
        assertEquals("nx://leaderboard", click(link.getRoot()).getDataString());
    }

    @Test
    public void quickLinksShowUpToFourAndHideEmptySlots() {
        QuickLinksLayoutBinding binding = inflate(R.layout.quick_links_layout);
        // Five links for four slots, so the fifth must be dropped.
        MoreListItemViewModel[] links = new MoreListItemViewModel[5];
        for (int i = 0; i < 5; i++) {
            links[i] = new MoreListItemViewModel("Link " + i, "poll_icon", null, "nx://schedule");
        }
        binding.setViewModel(new QuickLinksViewModel(Arrays.asList(links)));
        binding.executePendingBindings();
        // These slot bindings are kept and checked again after the view model is replaced below.
        QuickLinkItemBinding[] slots = {binding.quickLink1, binding.quickLink2, binding.quickLink3, binding.quickLink4};
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, slots[i].getRoot().getVisibility());
            assertEquals("Link " + i, slots[i].quickLinkTitle.getText().toString());
        }

        // A one-link model refills the first slot and hides the other three.
        binding.setViewModel(new QuickLinksViewModel(Arrays.asList(links[4])));
        binding.executePendingBindings();
        assertEquals("Link 4", slots[0].quickLinkTitle.getText().toString());
        for (int i = 1; i < 4; i++) {
            assertEquals(View.GONE, slots[i].getRoot().getVisibility());
        }
    }

    @Test
    public void meRowShowsBadgeCountOnlyWhenBadged() {
        MeListItemBinding binding = inflate(R.layout.me_list_item);
        // With the third argument true and a count of 3, the badge shows 3.
        binding.setViewModel(new MeListItemViewModel("Inbox", R.drawable.sad_icon, true, 3, null));
        binding.executePendingBindings();
        assertEquals("Inbox", binding.listItemTitle.getText().toString());
        assertEquals(R.drawable.sad_icon, shadowOf(binding.listItemIcon.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, binding.listItemBadge.getVisibility());
        assertEquals("3", binding.listItemBadge.getText().toString());

        // With the third argument false, the badge is hidden even though the count is 5.
        binding.setViewModel(new MeListItemViewModel("Inbox", R.drawable.sad_icon, false, 5, null));
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.listItemBadge.getVisibility());
    }

    @Test
    public void pendingContactOpensPersonAndAcceptsOrIgnores() {
        TestData.insert("people", "oid", "p-1", "display_name", "Ada Lovelace");
        // Two pending requests, so accept and ignore each have their own row.
        TestData.insert("contact_requests", "oid", "r-1", "state", "PENDING");
        TestData.insert("contact_requests", "oid", "r-2", "state", "PENDING");
        ListItemMyContactPendingContactBinding binding = inflate(R.layout.list_item_my_contact_pending_contact);
        binding.setItemViewModel(new PendingContactItemViewModel("r-1", "p-1"));
        binding.executePendingBindings();
        Intent detail = click(binding.getRoot());
        // Launching the click's intent in GuideActivity should give the screen the person's
        // display name as its title.
        assertEquals("Ada Lovelace", Robolectric.buildActivity(GuideActivity.class, detail).setup().get().getTitle().toString());

        binding.ccMyContactPendingContactAcceptButton.performClick();
        // Rebound to r-2 with no executePendingBindings call, the ignore click is still expected
        // to act on r-2.
        binding.setItemViewModel(new PendingContactItemViewModel("r-2", "p-1"));
        binding.ccMyContactPendingContactIgnoreButton.performClick();
        // Reads every state as one comma-joined string, so both outcomes are checked in a single
        // comparison.
        Cursor states = StorageManager.getInstance().getWritableDatabase()
                .rawQuery("SELECT group_concat(state) FROM contact_requests", null);
        states.moveToFirst();
        assertEquals("ACCEPTED,IGNORED", states.getString(0));
    }
}
