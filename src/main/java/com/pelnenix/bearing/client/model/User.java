package com.pelnenix.bearing.client.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnenix.bearing.client.ApplicationDelegate;

/**
 * The signed-in user: ident and access token, kept in preferences across starts.
 */
public class User {

    private String ident;
    private String accessToken;

    private User() {
        SharedPreferences preferences = preferences();
        ident = preferences.getString("ident", null);
        accessToken = preferences.getString("accessToken", null);
    }

    /**
     * The user as last saved.
     */
    public static User getInstance() {
        return new User();
    }

    public String getIdent() {
        return ident;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Saves both values; nulls sign the user out.
     */
    public void setCredentials(String ident, String accessToken) {
        this.ident = ident;
        this.accessToken = accessToken;
        preferences().edit().putString("ident", ident).putString("accessToken", accessToken).apply();
    }

    private static SharedPreferences preferences() {
        return ApplicationDelegate.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    }
}
