/*
 * Turns the leaderboard's JSON player objects into immutable rank, name and points values.
 * loadForLeaderboard walks the array in order and builds one player for each element.
 */
package com.pelnenix.bearing.game.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A player of the leaderboard's top list: rank, name and points.
 */
public class LeaderboardPlayer {

    private final int rank;
    private final String name;
    private final int points;

    /**
     * getInt and getString throw JSONException when a key is missing or its value cannot be read
     * as that type, so one bad element fails the whole list.
     */
    LeaderboardPlayer(JSONObject json) throws JSONException {
        rank = json.getInt("rank");
        name = json.getString("name");
        points = json.getInt("points");
    }

    public static List<LeaderboardPlayer> loadForLeaderboard(JSONArray players) throws JSONException {
        List<LeaderboardPlayer> list = new ArrayList<>();
        for (int i = 0; i < players.length(); i++) {
            list.add(new LeaderboardPlayer(players.getJSONObject(i)));
        }
        return list;
    }

    public int getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public int getPoints() {
        return points;
    }
}
