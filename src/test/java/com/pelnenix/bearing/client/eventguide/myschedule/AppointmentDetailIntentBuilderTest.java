/*
 * Checks where a schedule item's detail leads. From the guide it opens a web form carrying the
 * user's token as a cookie, and otherwise the native detail opens through a guide URL. setUp signs
 * alice in, lists "demo" among the core appointment types, and creates demo item si-1 starting in
 * an hour with alice as accepted invitee.
 */
package com.pelnenix.bearing.client.eventguide.myschedule;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.TestData;
import com.pelnenix.bearing.client.ApplicationSettings;
import com.pelnenix.bearing.client.eventguide.schedule.ExternalAppointmentWebViewActivity;
import com.pelnenix.bearing.client.model.Event;
import com.pelnenix.bearing.client.model.User;
import com.pelnenix.bearing.client.model.UserExtensions;
import com.pelnenix.bearing.widget.GuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static com.pelnenix.bearing.client.eventguide.guide.view.GuideActivityTest.at;
import static com.pelnenix.bearing.client.eventguide.guide.view.GuideActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppointmentDetailIntentBuilderTest {

    /**
     * The base URL the token cookie is set for and the web form is loaded from.
     */
    private static final String WEB = "http://localhost:8420";

    @Before
    public void setUp() {
        TestData.event("NAX", "");
        User.getInstance().setCredentials("alice", "token-1");
        TestData.insert("settings", "name", "coreAppointmentTypes", "value", "meeting, demo");
        TestData.insert("schedule_items", "oid", "si-1", "name", "Meet Ada", "appointment_type", "demo",
                "start_datetime", at(60), "end_datetime", at(90));
        TestData.insert("schedule_item_invitees", "oid", "i-1", "schedule_item_oid", "si-1", "user_ident", "alice", "state", "ACCEPTED");
    }

    @Test
    public void guideRowOpensTheWebFormWithTheUsersTokenCookie() {
        // Runs AsyncTask loads inline so the guide's rows exist after the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((View) find(guide.findViewById(R.id.recycler_view), "Meet Ada").getParent()).performClick();
        Intent form = shadowOf(guide).getNextStartedActivity();
        assertEquals(ExternalAppointmentWebViewActivity.class.getName(), form.getComponent().getClassName());
        // The form intent carries the selected event parcelled, expected to have oid "event-1".
        assertEquals("event-1", ((Event) form.getParcelableExtra("com.pelnenix.activeEvent")).getOid());

        Activity page = Robolectric.buildActivity(ExternalAppointmentWebViewActivity.class, form).setup().get();
        assertEquals("Meet Ada", ((Toolbar) page.findViewById(R.id.action_bar)).getTitle().toString());
        // The cookie value maps event oid to the user's token, in JSON form.
        assertEquals("user_tokens={\"event-1\":\"token-1\"}", CookieManager.getInstance().getCookie(WEB));
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(WEB + "/external_view_form?oid=si-1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void nativeDetailOpensWhenTheFlagTheTypeOrTheNetworkIsMissing() {
        Application app = RuntimeEnvironment.getApplication();
        Intent detail = null;
        for (int missing = 0; missing < 3; missing++) {
            // Case 0 disables the flag, case 1 uses the type "lunch", which is not in the setting,
            // and case 2 removes the network. Exactly one condition is missing each time.
            ApplicationSettings.setFeatureEnabled("core_appt_detail_view", missing != 0);
            // The null network stays set, but it is set only on the last pass.
            if (missing == 2) shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            detail = new AppointmentDetailIntentBuilder(Event.getSelectedEvent(), "si-1", "Meet Ada",
                    missing == 1 ? "lunch" : "demo").build(app);
            assertEquals(GuideActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("nx://detail?tableName=schedule_items&oid=si-1", detail.getDataString());
            app.startActivity(detail);
            // Starting the intent from the application context is recorded by its shadow.
            assertEquals(detail, shadowOf(app).getNextStartedActivity());
        }
        // The last case's intent builds a detail page titled with the item's name.
        assertEquals("Meet Ada", Robolectric.buildActivity(GuideActivity.class, detail).setup().get().getTitle());
    }

    @Test
    public void tokenCookieHoldsOnlyTheGivenEventsToken() {
        UserExtensions.addAccessTokenToCookies("event-1", WEB);
        UserExtensions.addAccessTokenToCookies("event-2", WEB);
        // The second call replaces the cookie, so only event-2's token remains.
        assertEquals("user_tokens={\"event-2\":\"token-1\"}", CookieManager.getInstance().getCookie(WEB));
        // The cookie is bound to the host name, so the same port on the loopback address gets
        // none.
        assertNull(CookieManager.getInstance().getCookie("http://127.0.0.1:8420"));
    }
}
