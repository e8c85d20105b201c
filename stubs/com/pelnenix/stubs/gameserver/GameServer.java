/*
 * Stand-in for the game server, which is not part of this code: a plain HTTP server on localhost
 * that answers GET /events/{eventOid}/leaderboard from a players file, read on each request:
 * {"events": {"event-1": [{"ident": "ann", "name": "Ann", "points": 120}, ...]}}. The answer is
 * {"players": the top ten by points, "me": the caller's own standing}, each {"rank", "name",
 * "points"} (rank 0 for a caller who is not a player); an event with no players gets 404
 * {"error": "no_active_game"}. The caller's ident is the part of the bearer token before its
 * last ':', as the sign-in stand-in issues it.
 *
 * Start: GameServer <players file> <port>
 */
package com.pelnenix.stubs.gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class GameServer {

    private final HttpServer server;

    private GameServer(HttpServer server) {
        this.server = server;
    }

    public static void main(String[] args) throws IOException {
        GameServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Game server stand-in on http://localhost:" + server.getPort());
    }

    /**
     * Starts answering on the port (0: any free one).
     */
    public static GameServer start(File playersFile, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/events/", exchange -> answer(exchange, playersFile));
        server.start();
        return new GameServer(server);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, File playersFile) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String token = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).replaceFirst("^Bearer ", "");
        String ident = token.substring(0, Math.max(token.lastIndexOf(':'), 0));
        int status = 404;
        JSONObject body = new JSONObject();
        try {
            JSONObject events = new JSONObject(new String(Files.readAllBytes(playersFile.toPath()), StandardCharsets.UTF_8))
                    .getJSONObject("events");
            JSONArray players = path.length == 4 && "leaderboard".equals(path[3]) ? events.optJSONArray(path[2]) : null;
            if (players == null || players.length() == 0) {
                body.put("error", "no_active_game");
            } else {
                List<JSONObject> ranked = new ArrayList<>();
                for (int i = 0; i < players.length(); i++) {
                    ranked.add(players.getJSONObject(i));
                }
                ranked.sort((a, b) -> b.optInt("points") - a.optInt("points"));
                JSONArray top = new JSONArray();
                JSONObject me = standing(0, ident, 0);
                for (int i = 0; i < ranked.size(); i++) {
                    JSONObject player = ranked.get(i);
                    if (i < 10) {
                        top.put(standing(i + 1, player.getString("name"), player.getInt("points")));
                    }
                    if (ident.equals(player.optString("ident"))) {
                        me = standing(i + 1, player.getString("name"), player.getInt("points"));
                    }
                }
                status = 200;
                body.put("players", top).put("me", me);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject standing(int rank, String name, int points) throws JSONException {
        return new JSONObject().put("rank", rank).put("name", name).put("points", points);
    }
}
