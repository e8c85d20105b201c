/*
 * Decides whether the user is signed in from the stored access token, and hands off to the sign-in
 * screen.
 */
package com.pelnenix.bearing.client.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelnenix.bearing.client.model.User;
import com.pelnenix.stubs.signin.SignInActivity;

public final class AuthenticationHelper {

    private AuthenticationHelper() {
    }

    public static boolean isAuthenticated() {
        // A null or empty token both count as signed out.
        return !TextUtils.isEmpty(User.getInstance().getAccessToken());
    }

    /**
     * Starts sign-in; once signed in, navUrl (when given) is opened.
     */
    public static void redirectToLoginPage(Context context, String navUrl) {
        Intent intent = new Intent(context, SignInActivity.class);
        // The extra is put even when navUrl is null.
        intent.putExtra(SignInActivity.EXTRA_NAV_URL, navUrl);
        context.startActivity(intent);
    }
}
