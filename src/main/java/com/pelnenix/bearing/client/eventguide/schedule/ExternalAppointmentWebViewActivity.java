package com.pelnenix.bearing.client.eventguide.schedule;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnenix.bearing.client.ApplicationSettings;
import com.pelnenix.bearing.client.model.Event;
import com.pelnenix.bearing.client.model.UserExtensions;

/**
 * The appointment form of the "directive" and "oid" extras, from the web server, titled with the
 * "title" extra; the user's token goes along as a cookie for the event.
 */
public class ExternalAppointmentWebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        String baseUrl = ApplicationSettings.getServerUrl("web");
        Event event = getIntent().getParcelableExtra("com.pelnenix.activeEvent");
        if (event != null) {
            UserExtensions.addAccessTokenToCookies(event.getOid(), baseUrl);
        }
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(Uri.parse(baseUrl).buildUpon()
                .appendPath(getIntent().getStringExtra("directive"))
                .appendQueryParameter("oid", getIntent().getStringExtra("oid"))
                .toString());
    }
}
