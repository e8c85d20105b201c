/*
 * Reads the signed-in player's own standing from a single JSON object with the same rank, name and
 * points keys.
 */
package com.pelnenix.bearing.game.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in player's own standing.
 */
public class Me extends LeaderboardPlayer {

    private Me(JSONObject json) throws JSONException {
        super(json);
    }

    public static Me loadForLeaderboard(JSONObject me) throws JSONException {
        return new Me(me);
    }
}
