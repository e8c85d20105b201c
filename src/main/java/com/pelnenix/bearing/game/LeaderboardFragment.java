/*
 * Shows the active event's game leaderboard (the top players plus the current user's own entry),
 * or one of several empty states. onStart calls loadLeaderboard, which either reuses cached JSON
 * or fetches it from the game server on a background thread. It then hands off to
 * populateTop10List, which chooses between game disabled, sign-in required, offline, or the list.
 * The cached JSON and the gameDisabled flag are kept across configuration changes through the
 * saved-state bundle. Between onStart and onStop, a local broadcast receiver clears the cache and
 * reloads whenever a user or network broadcast arrives.
 */
package com.pelnenix.bearing.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.ApplicationDelegate;
import com.pelnenix.bearing.client.ApplicationSettings;
import com.pelnenix.bearing.client.account.AuthenticationHelper;
import com.pelnenix.bearing.client.eventguide.helper.ActiveEventHelper;
import com.pelnenix.bearing.client.model.Event;
import com.pelnenix.bearing.client.model.User;
import com.pelnenix.bearing.game.model.LeaderboardPlayer;
import com.pelnenix.bearing.game.model.Me;
import com.pelnenix.bearing.game.widget.LeaderboardAdapter;
import com.pelnenix.bearing.widget.GuideActivity;
import com.pelnenix.util.CCLogger;
import com.pelnenix.view.EmptyListViewHolder;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaderboardFragment extends BaseGameFragment {

    private static final String TAG = LeaderboardFragment.class.getSimpleName();

    public static String TITLE;

    static {
        // Resolved once, when the class is first loaded, from the application context's resources;
        // getTitle returns this same value for every instance.
        TITLE = ApplicationDelegate.getContext().getResources().getString(R.string.game_leaderboard_title);
    }

    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private View emptyStateView;

    /**
     * Created lazily the first time the list is shown, then reused on each later refresh.
     */
    private Animation fadeInAnimation;

    /**
     * Set to true if game is not active for current event.
     */
    Boolean gameDisabled = false;

    /**
     * Holds a reference to the top10 players for the leaderboard as JSON. This will be cached
     * so that we don't go to the network on configuration changes.
     */
    JSONObject leaderboardJSON;

    /**
     * Listener for refreshing the top 10 list.
     */
    private BroadcastReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // The bundle keys here must match those written in onSaveInstanceState.
            gameDisabled = savedInstanceState.getBoolean("gameDisabled", false);
            String json  = savedInstanceState.getString("leaderboardJSON");
            if (!TextUtils.isEmpty(json)) {
                try {
                    leaderboardJSON = new JSONObject(json);
                } catch (JSONException e) {
                    // On a parse failure leaderboardJSON stays null, so the next loadLeaderboard
                    // call fetches from the server instead.
                    CCLogger.warn(TAG, "onCreate", "Unable to parse json from bundle, will attempt to retrieve json from the server.");
                }
            }
        }

        // Register a refresh UI handler to be used for situations where user info or network changes
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only reachable while registered, between onStart and onStop; drops the cache and
                // fetches again.
                refreshLeaderboard();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.game_leaderboard_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Until these are set, showContent returns early and draws nothing.
        progressBar = view.findViewById(R.id.leaderboard_progress_bar);
        recyclerView = view.findViewById(R.id.leaderboard_view);
        emptyStateView = view.findViewById(android.R.id.empty);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen (for example after signing in) shows
        // cached data or triggers a new fetch.
        loadLeaderboard();
        registerReceiver(receiver);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (receiver != null) {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(ApplicationDelegate.getContext());
            // Unregisters from the same application-context manager that registerReceiver used.
            manager.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("gameDisabled", gameDisabled);
        if (this.leaderboardJSON != null) {
            // The JSON is stored as a string, since a Bundle cannot hold a JSONObject; onCreate
            // parses it back.
            outState.putString("leaderboardJSON", this.leaderboardJSON.toString());
        }
    }

    @Override
    String getTitle() {
        return TITLE;
    }

    /**
     * The mutually exclusive screens that showContent can display.
     */
    enum ViewType {
        LOADING, VIEW_LEADERBOARD, OFFLINE_EMPTY_STATE, GAME_DISABLED_EMPTY_STATE, LOG_IN_REQUIRED_EMPTY_STATE
    }

    public void refreshLeaderboard() {
        // Clearing the cache forces loadLeaderboard to go to the network rather than reuse the old
        // result.
        this.leaderboardJSON = null;
        loadLeaderboard();
    }

    final void showContent(ViewType viewType) {
        // This can be called from the async callback or before onViewCreated, so it does nothing
        // until every view exists.
        if (getView() == null || progressBar == null || recyclerView == null || emptyStateView == null) {
            return;
        }

        progressBar.setVisibility(viewType == ViewType.LOADING ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(viewType == ViewType.VIEW_LEADERBOARD ? View.VISIBLE : View.GONE);
        // Everything is hidden first; the switch then shows the empty view only for the three
        // empty-state types, while LOADING and VIEW_LEADERBOARD fall through to default.
        emptyStateView.setVisibility(View.GONE);

        switch (viewType) {
            case OFFLINE_EMPTY_STATE:
                // Every empty state reuses the same emptyStateView and only changes its icon and
                // text.
                EmptyListViewHolder holder = new EmptyListViewHolder(emptyStateView);
                holder.setIconDrawableRes(R.drawable.leaderboard_offline_icon);
                holder.setDescriptionText(getString(R.string.leaderboard_offline_message));
                emptyStateView.setVisibility(View.VISIBLE);
                break;
            case LOG_IN_REQUIRED_EMPTY_STATE:
                holder = new EmptyListViewHolder(emptyStateView);
                holder.setIconDrawableRes(R.drawable.ic_leaderboard_login_prompt);
                holder.setTitleText(getString(R.string.game_login_prompt_header));
                holder.setDescriptionText(getString(R.string.game_login_prompt_message));
                holder.setActionButtonText(getString(R.string.game_login_prompt_button));
                holder.setActionButtonOnClickListener(v -> {
                    // The button does nothing unless the view's context is a GuideActivity.
                    if (v.getContext() instanceof GuideActivity) {
                        ((GuideActivity)v.getContext()).logIn();
                    }
                });
                emptyStateView.setVisibility(View.VISIBLE);
                break;
            case GAME_DISABLED_EMPTY_STATE:
                holder = new EmptyListViewHolder(emptyStateView);
                holder.setIconDrawableRes(R.drawable.sad_icon);
                holder.setDescriptionText(getString(R.string.game_disabled));
                emptyStateView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Loads the top 10 list and current user ranking off of the UI thread.
     */
    private void loadLeaderboard() {
        Event activeEvent = ActiveEventHelper.getActiveEvent(this);
        String eventOid = (activeEvent != null) ? activeEvent.getOid() : null;
        // With no active event there is nothing to request, and the views stay as they are.
        if (eventOid == null) {
            return;
        }
        if (leaderboardJSON != null) {
            // Cached data, from an earlier load or the restored bundle, is shown without a network
            // call.
            populateTop10List();
        } else {
            // The thread-pool executor lets this request run alongside other AsyncTasks instead of
            // queueing behind them.
            new AsyncTask<String, Void, JSONObject>() {
                @Override
                protected JSONObject doInBackground(String... eventOids) {
                    // Null on any failure; the server's "no_active_game" answer also sets gameDisabled.
                    // No request while sign-in is required, so onStart loads once signed in.
                    if (ApplicationSettings.isFeatureEnabled("attendee_directory_privacy_client") && !AuthenticationHelper.isAuthenticated()) {
                        return null;
                    }
                    try {
                        // For event oid "abc" the request goes to the game server base URL
                        // followed by /events/abc/leaderboard.
                        HttpURLConnection connection = (HttpURLConnection) new URL(ApplicationSettings.getServerUrl("game")
                                + "/events/" + eventOids[0] + "/leaderboard").openConnection();
                        connection.setRequestProperty("Authorization", "Bearer " + User.getInstance().getAccessToken());
                        boolean ok = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
                        // A non-200 response is read from the error stream, so its JSON error body
                        // can still be inspected; the "\\A" delimiter makes next() return the
                        // whole stream as one token.
                        try (Scanner scanner = new Scanner(ok ? connection.getInputStream() : connection.getErrorStream(), "UTF-8").useDelimiter("\\A")) {
                            JSONObject json = new JSONObject(scanner.next());
                            // This is reset on every parsed response, so a later 200 answer
                            // without an "error" key turns the flag back off.
                            gameDisabled = "no_active_game".equals(json.optString("error"));
                            // A non-200 body is still parsed (for the flag) but yields null, which
                            // populateTop10List shows as offline unless gameDisabled is set.
                            return ok ? json : null;
                        }
                    } catch (Exception e) {
                        // I/O errors, an empty body (no token for next()) and malformed JSON all
                        // end up here as null.
                        CCLogger.warn(TAG, "doInBackground", "Unable to load the leaderboard: " + e);
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(final JSONObject leaderboardJSON) {
                    // Only touch the UI while the fragment is still attached and has a view.
                    if (!isAdded() || getView() == null) {
                        return;
                    }
                    // A null result is stored too, so populateTop10List falls through to an empty
                    // state.
                    LeaderboardFragment.this.leaderboardJSON = leaderboardJSON;
                    populateTop10List();
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, eventOid);
        }
    }

    /**
     * Populates the top 10 list using data from the leaderboard JSON object that's returned
     * from the API.
     */
    final void populateTop10List() {
        if (getView() == null) {
            return;
        }

        // Game disabled is checked first, so it takes precedence over the login and offline
        // states.
        if (gameDisabled) {
            showContent(ViewType.GAME_DISABLED_EMPTY_STATE);
            return;
        }

        // This is the same condition that makes doInBackground skip the request, so the user sees
        // a login prompt rather than the offline state.
        if (ApplicationSettings.isFeatureEnabled("attendee_directory_privacy_client") && !AuthenticationHelper.isAuthenticated()) {
            showContent(ViewType.LOG_IN_REQUIRED_EMPTY_STATE);
            return;
        }

        // If we dont have data yet because we dont have a network connection, show empty state
        if (leaderboardJSON == null) {
            showContent(ViewType.OFFLINE_EMPTY_STATE);
            return;
        }

        final List<LeaderboardPlayer> topPlayers;
        final Me me;

        try {
            // Both "players" and "me" are required; if either key is missing, JSONException sends
            // the user to the offline state.
            topPlayers = LeaderboardPlayer.loadForLeaderboard(leaderboardJSON.getJSONArray("players"));
            me = Me.loadForLeaderboard(leaderboardJSON.getJSONObject("me"));

            if (recyclerView != null) {
                showContent(ViewType.VIEW_LEADERBOARD);
                // A new adapter and layout manager are built on every populate, rather than
                // updating the existing ones.
                final LeaderboardAdapter adapter = new LeaderboardAdapter(topPlayers, me);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);
                if (fadeInAnimation == null) {
                    fadeInAnimation = new AlphaAnimation(0f, 1f);
                    // Fades the list from fully transparent to opaque over 500 ms.
                    fadeInAnimation.setDuration(500);
                }
                recyclerView.startAnimation(fadeInAnimation);
            }
        } catch (JSONException e) {
            CCLogger.error(TAG, "populateTop10List", "Unable to populate top 10 list due to error parsing json - " + leaderboardJSON, e);
            showContent(ViewType.OFFLINE_EMPTY_STATE);
        }
    }

    private void registerReceiver(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.pelnenix.userUpdated");
        // Either action triggers refreshLeaderboard through the receiver.
        filter.addAction("com.pelnenix.networkChanged");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(ApplicationDelegate.getContext());
        // Registered with the application context's manager; onStop unregisters through the same
        // instance.
        manager.registerReceiver(receiver, filter);
    }
}
