package com.pelnenix.bearing.game;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.TestData;
import com.pelnenix.bearing.client.ApplicationSettings;
import com.pelnenix.bearing.client.model.User;
import com.pelnenix.bearing.widget.GuideActivity;
import com.pelnenix.stubs.gameserver.GameServer;
import com.pelnenix.stubs.signin.SignInActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall h2000dp screen lets the RecyclerView lay out all eleven rows at once, which rows()
 * depends on, since it reads only laid-out children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LeaderboardFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File playersFile;
    private GameServer server;
    private ActivityController<GuideActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Background work of paused AsyncTasks runs at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TestData.event("NAX", "");
        playersFile = folder.newFile("players.json");
        server = GameServer.start(playersFile, 0);
        // This must be set before launch(), because the screen reads it when it loads.
        ApplicationSettings.setServerUrl("game", "http://localhost:" + server.getPort());
    }

    @After
    public void tearDown() {
        // Stopping frees the port and the server thread before the next test starts its own.
        server.stop();
    }

    @Test
    public void showsTopTenAndOwnRankAndKeepsThemOnRotation() throws Exception {
        // With base 0, p0 has 0 points and ranks 11th, so an own-rank row appears above the top
        // ten.
        writePlayers("event-1", 0);
        User.getInstance().setCredentials("p0", "p0:token");
        launch();
        assertEquals(expectedRows(0), rows());

        // The server would now answer with base 100. Because the rows still show base 0 after
        // recreate, the screen must keep its loaded data across the configuration change rather
        // than fetch again.
        writePlayers("event-1", 100);
        controller.recreate();
        shadowOf(getMainLooper()).idle();
        assertEquals(expectedRows(0), rows());
    }

    @Test
    public void showsOfflineOrGameDisabledEmptyState() throws Exception {
        // Only event-2 has players, so the server answers 404 no_active_game for the event-1
        // leaderboard the screen asks for, and the screen shows the game-disabled text.
        writePlayers("event-2", 0);
        launch();
        assertEquals(controller.get().getString(R.string.game_disabled), emptyText());

        // This server answers any path with 200 and a six-byte non-JSON body, so that a bad
        // response can be told apart from the 404 case.
        HttpServer badJson = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        badJson.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 6);
            exchange.getResponseBody().write("<html>".getBytes());
            exchange.close();
        });
        badJson.start();
        ApplicationSettings.setServerUrl("game", "http://localhost:" + badJson.getAddress().getPort());
        launch();
        // The load has already finished inline. Stopping the server leaves nothing listening on
        // its port for the next launch, so that launch checks a failed connection.
        badJson.stop(0);
        assertEquals(controller.get().getString(R.string.leaderboard_offline_message), emptyText());

        launch();
        assertEquals(controller.get().getString(R.string.leaderboard_offline_message), emptyText());
    }

    @Test
    public void privacyFlagAsksToSignInThenShowsOwnRank() throws Exception {
        writePlayers("event-1", 0);
        // Nobody signed in: the top ten without an own-rank row.
        launch();
        // subList(1, 11) drops the own-rank row and keeps the ten ranked rows.
        assertEquals(expectedRows(0).subList(1, 11), rows());

        // With this flag on and nobody signed in, the screen asks the user to sign in instead of
        // loading.
        ApplicationSettings.setFeatureEnabled("attendee_directory_privacy_client", true);
        launch();
        assertEquals(controller.get().getString(R.string.game_login_prompt_message), emptyText());

        controller.get().findViewById(R.id.empty_list_button).performClick();
        assertEquals(SignInActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // Signed in while the screen is stopped, as the sign-in page does: back on it, the own rank.
        controller.pause().stop();
        User.getInstance().setCredentials("p0", "p0:token");
        LocalBroadcastManager.getInstance(controller.get()).sendBroadcast(new Intent("com.pelnenix.userUpdated"));
        controller.start().resume();
        shadowOf(getMainLooper()).idle();
        assertEquals(expectedRows(0), rows());
    }

    @Test
    public void userOrNetworkBroadcastReloads() throws Exception {
        writePlayers("event-1", 0);
        User.getInstance().setCredentials("p0", "p0:token");
        launch();

        // Each broadcast must cause a fresh request, because only a new request would see the
        // rewritten points.
        writePlayers("event-1", 100);
        LocalBroadcastManager.getInstance(controller.get()).sendBroadcast(new Intent("com.pelnenix.userUpdated"));
        shadowOf(getMainLooper()).idle();
        assertEquals(expectedRows(100), rows());

        writePlayers("event-1", 200);
        LocalBroadcastManager.getInstance(controller.get()).sendBroadcast(new Intent("com.pelnenix.networkChanged"));
        shadowOf(getMainLooper()).idle();
        assertEquals(expectedRows(200), rows());
    }

    /** Players p0 to p10 of the event with base + i points, so p0 ranks 11th. */
    private void writePlayers(String event, int base) throws Exception {
        StringBuilder players = new StringBuilder();
        for (int i = 0; i <= 10; i++) {
            // The first object gets no leading comma. With base 100, p3 gets 103 points.
            players.append(i == 0 ? "" : ",").append("{\"ident\":\"p").append(i).append("\",\"name\":\"P").append(i)
                    .append("\",\"points\":").append(base + i).append('}');
        }
        // This replaces the whole file, so any other event written earlier is gone.
        Files.write(playersFile.toPath(), ("{\"events\":{\"" + event + "\":[" + players + "]}}").getBytes());
    }

    /**
     * Rank r is P(11 - r) with base + 11 - r points. For example, rank 1 is P10 with base + 10,
     * and rank 10 is P1 with base + 1. The own row for P0 comes first.
     */
    private static List<String> expectedRows(int base) {
        List<String> rows = new ArrayList<>();
        rows.add("#11 P0 (you) " + base + " pts");
        for (int rank = 1; rank <= 10; rank++) {
            rows.add("#" + rank + " P" + (11 - rank) + " " + (base + 11 - rank) + " pts");
        }
        return rows;
    }

    private void launch() {
        controller = Robolectric.buildActivity(GuideActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("nx://leaderboard"))).setup();
        shadowOf(getMainLooper()).idle();
    }

    private List<String> rows() {
        RecyclerView list = controller.get().findViewById(R.id.leaderboard_view);
        List<String> rows = new ArrayList<>();
        // A hidden list gives an empty result. That way, an empty state compares unequal to any
        // expected rows.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.leaderboard_rank) + " " + text(row, R.id.leaderboard_name) + " " + text(row, R.id.leaderboard_points));
        }
        return rows;
    }

    private String emptyText() {
        View empty = controller.get().findViewById(android.R.id.empty);
        // This returns null when the empty view is hidden, so a check against a message fails
        // whenever the list is shown instead.
        return empty.getVisibility() == View.VISIBLE ? text(empty, R.id.empty_list_description) : null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
