package com.pelnenix.bearing.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnenix.util.CCLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

/**
 * The app's settings, read from assets/settings.json: feature flags, server base URLs and the oid
 * of the selected event. Values saved in the "settings" preferences (the feature flag editor's
 * changes, a server URL pointed elsewhere) override the file's.
 */
public final class ApplicationSettings {

    private static final String TAG = ApplicationSettings.class.getSimpleName();
    private static final String FLAG_PREFIX = "flag.";
    private static final String URL_PREFIX = "url.";

    private static JSONObject settings;

    private ApplicationSettings() {
    }

    public static boolean isFeatureEnabled(String name) {
        return preferences().getBoolean(FLAG_PREFIX + name, file().optJSONObject("features").optBoolean(name, false));
    }

    public static void setFeatureEnabled(String name, boolean enabled) {
        preferences().edit().putBoolean(FLAG_PREFIX + name, enabled).apply();
    }

    /**
     * The names of the flags that the settings file declares.
     */
    public static List<String> getFeatureNames() {
        List<String> names = new ArrayList<>();
        Iterator<String> keys = file().optJSONObject("features").keys();
        while (keys.hasNext()) {
            names.add(keys.next());
        }
        return names;
    }

    /**
     * The base URL of a server: "web" or "game".
     */
    public static String getServerUrl(String server) {
        return preferences().getString(URL_PREFIX + server, file().optJSONObject("urls").optString(server, null));
    }

    public static void setServerUrl(String server, String url) {
        preferences().edit().putString(URL_PREFIX + server, url).apply();
    }

    public static String getEventOid() {
        return file().optString("eventOid", null);
    }

    private static SharedPreferences preferences() {
        return ApplicationDelegate.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    private static synchronized JSONObject file() {
        if (settings == null) {
            try (InputStream in = ApplicationDelegate.getContext().getAssets().open("settings.json");
                 Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                settings = new JSONObject(scanner.hasNext() ? scanner.next() : "{}");
            } catch (IOException | JSONException e) {
                CCLogger.error(TAG, "file", "Unable to read settings.json", e);
                settings = new JSONObject();
            }
        }
        return settings;
    }
}
