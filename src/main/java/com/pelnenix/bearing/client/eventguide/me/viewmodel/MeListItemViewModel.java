package com.pelnenix.bearing.client.eventguide.me.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import com.pelnenix.bearing.client.eventguide.guide.view.OpenUrlAction;
import com.pelnenix.view.StyledImageView;
import com.pelnenix.view.StyledTextView;

/**
 * A row of the Me list: icon, title, a badge with a count when badged, and the nx URL a tap opens.
 */
public class MeListItemViewModel extends BaseObservable {

    private final String title;
    private final int icon;
    private final boolean badged;
    private final int badgeCount;
    private final String url;

    public MeListItemViewModel(String title, int icon, boolean badged, int badgeCount, String url) {
        this.title = title;
        this.icon = icon;
        this.badged = badged;
        this.badgeCount = badgeCount;
        this.url = url;
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    @Bindable
    public int getIcon() {
        return icon;
    }

    @Bindable
    public boolean isBadged() {
        return badged;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public void onClick(View view) {
        new OpenUrlAction(url).invoke(view);
    }

    /**
     * Shows the count, or hides the badge when there is none.
     */
    public static void loadBadge(StyledTextView badge, int count) {
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public static void loadImage(StyledImageView imageView, int icon) {
        imageView.setImageResource(icon);
    }
}
