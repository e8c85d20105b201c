/*
 * Checks the guide's login prompt across its states. With a NAX event stored and no signed-in
 * user, the prompt shows the event's name and logo. Its login button starts the sign-in stub. Once
 * closed, the prompt stays gone through a pause and resume. After credentials are set, a fresh
 * guide has no login button.
 */
package com.pelnenix.bearing.client.account;

import android.content.ContentValues;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.TestData;
import com.pelnenix.bearing.client.model.User;
import com.pelnenix.bearing.client.util.db.StorageManager;
import com.pelnenix.bearing.databinding.RowBindingsTest;
import com.pelnenix.bearing.widget.GuideActivity;
import com.pelnenix.stubs.signin.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginPromptTest {

    @Test
    public void guideShowsPromptWhileSignedOutUntilClosed() throws Exception {
        TestData.event("NAX", "");
        ContentValues icon = new ContentValues();
        icon.put("icon_url", RowBindingsTest.imageUrl());
        // The update has no where clause, so it sets the icon URL on every events row, which here
        // is only the row just inserted.
        StorageManager.getInstance().getWritableDatabase().update("events", icon, null, null);
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        GuideActivity activity = controller.get();
        assertEquals("Welcome to Bearing Summit", ((TextView) activity.findViewById(R.id.welcome_text)).getText().toString());
        assertEquals(activity.getString(R.string.login_prompt_message),
                ((TextView) activity.findViewById(R.id.login_prompt_text)).getText().toString());
        RowBindingsTest.assertImageLoads((ImageView) activity.findViewById(R.id.event_logo_image));
        activity.findViewById(R.id.login_button).performClick();
        // getNextStartedActivity returns the intent the click started, without launching the
        // activity.
        assertEquals(SignInActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.close_button).performClick();
        // Pausing and resuming runs onResume again, which must respect the closed flag instead of
        // showing the prompt again.
        controller.pause().resume();
        // onResume empties the container before deciding, so zero children means the prompt was
        // not added back.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.login_prompt_container)).getChildCount());
        assertFalse(activity.isFinishing());

        User.getInstance().setCredentials("ada", "token");
        // Credentials are set before this second activity is created and resumed, so its prompt,
        // and with it the login button, is expected to be absent.
        assertNull(Robolectric.setupActivity(GuideActivity.class).findViewById(R.id.login_button));
    }
}
