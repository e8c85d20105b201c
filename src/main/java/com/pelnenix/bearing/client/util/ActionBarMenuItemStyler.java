/*
 * Builds a clickable TextView to be used as a text action view in the action bar.
 */
package com.pelnenix.bearing.client.util;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

public final class ActionBarMenuItemStyler {

    private ActionBarMenuItemStyler() {
    }

    /**
     * A text action view for the action bar: textColor, the pressed color when pressed, on the
     * background color.
     */
    public static TextView getStyledTextActionView(Activity activity, int textColor, int pressedColorRes,
                                                   int backgroundColorRes, View.OnClickListener onClick) {
        TextView textView = new TextView(activity);
        // pressedColorRes and backgroundColorRes are resource ids resolved here, while textColor
        // is already a color value.
        int pressedColor = activity.getResources().getColor(pressedColorRes);
        // A ColorStateList uses the first state set that matches. The empty set matches every
        // state, so it must come after the pressed state, or the pressed color would never show.
        textView.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{pressedColor, textColor}));
        textView.setBackgroundColor(activity.getResources().getColor(backgroundColorRes));
        // This is 12 dp in pixels: at density 2.0 it is 24 px on each side.
        int padding = Math.round(12 * activity.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, 0, padding, 0);
        textView.setGravity(android.view.Gravity.CENTER_VERTICAL);
        textView.setClickable(true);
        textView.setOnClickListener(onClick);
        return textView;
    }
}
