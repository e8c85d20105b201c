/*
 * Stand-in for the sign-in service, which is not part of this code: a plain page that signs a user
 * in by name. It saves the name as the user's ident with a new access token, ident + ":" + a random
 * UUID (so the game server stand-in can tell the caller from the token alone), tells the app that
 * the user changed, then opens the page that asked for sign-in.
 */
package com.pelnenix.stubs.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelnenix.bearing.client.model.User;
import com.pelnenix.bearing.client.navigation.access.IntentBuilder;

import java.util.UUID;

public class SignInActivity extends Activity {

    public static final String EXTRA_NAV_URL = "navUrl";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText name = new EditText(this);
        name.setHint("Name");
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> signIn(name.getText().toString().trim()));
        layout.addView(name);
        layout.addView(signIn);
        setContentView(layout);
    }

    void signIn(String ident) {
        if (TextUtils.isEmpty(ident)) {
            return;
        }
        User.getInstance().setCredentials(ident, ident + ":" + UUID.randomUUID());
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.pelnenix.userUpdated"));
        String navUrl = getIntent().getStringExtra(EXTRA_NAV_URL);
        if (navUrl != null) {
            startActivity(new IntentBuilder().buildBaseActivityIntentFromNxUrl(this, navUrl));
        }
        finish();
    }
}
