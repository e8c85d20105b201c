/*
 * Looks up the empty-state widgets once and fills them through small setters. The title and the
 * button become visible only when text is set for them. The icon and description keep the
 * visibility the layout gives them.
 */
package com.pelnenix.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnenix.bearing.R;

/**
 * Fills the empty-state view (icon, title, description, action button). A new holder hides the
 * title and the button, so each state shows only what it sets.
 */
public class EmptyListViewHolder {

    private final ImageView icon;
    private final TextView title;
    private final TextView description;
    private final Button actionButton;

    public EmptyListViewHolder(View view) {
        icon = (ImageView) view.findViewById(R.id.empty_list_icon);
        title = (TextView) view.findViewById(R.id.empty_list_title);
        description = (TextView) view.findViewById(R.id.empty_list_description);
        actionButton = (Button) view.findViewById(R.id.empty_list_button);
        title.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        // Clearing the listener as well means a button shown later does nothing until
        // setActionButtonOnClickListener is called.
        actionButton.setOnClickListener(null);
    }

    public void setIconDrawableRes(int drawableRes) {
        icon.setImageResource(drawableRes);
    }

    public void setTitleText(String text) {
        title.setText(text);
        // Setting any title, even an empty one, makes the title visible.
        title.setVisibility(View.VISIBLE);
    }

    public void setDescriptionText(String text) {
        description.setText(text);
    }

    public void setActionButtonText(String text) {
        actionButton.setText(text);
        actionButton.setVisibility(View.VISIBLE);
    }

    public void setActionButtonOnClickListener(View.OnClickListener listener) {
        // Setting the listener does not show the button; only setActionButtonText does.
        actionButton.setOnClickListener(listener);
    }
}
