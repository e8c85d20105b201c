package com.pelnenix.bearing.client.navigation.access;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelnenix.bearing.widget.GuideActivity;

/**
 * Turns an nx:// URL into the intent that shows its screen in GuideActivity.
 */
public class IntentBuilder {

    public Intent buildBaseActivityIntentFromNxUrl(Context context, String url) {
        return new Intent(context, GuideActivity.class).setData(Uri.parse(url));
    }
}
