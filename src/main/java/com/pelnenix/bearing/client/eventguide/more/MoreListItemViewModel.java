package com.pelnenix.bearing.client.eventguide.more;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;
import android.view.View;

import com.pelnenix.bearing.client.eventguide.guide.view.OpenUrlAction;
import com.pelnenix.bearing.client.util.BindingAdaptersKt;
import com.pelnenix.view.StyledTintableImageView;

/**
 * A link row: title, an icon (a drawable's name or an image URL), and the nx URL a tap opens.
 */
public class MoreListItemViewModel extends BaseObservable {

    private final String title;
    private final String iconName;
    private final String assetUrl;
    private final String url;

    public MoreListItemViewModel(String title, String iconName, String assetUrl, String url) {
        this.title = title;
        this.iconName = iconName;
        this.assetUrl = assetUrl;
        this.url = url;
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    @Bindable
    public String getIconName() {
        return iconName;
    }

    @Bindable
    public String getAssetUrl() {
        return assetUrl;
    }

    public void onClick(View view) {
        new OpenUrlAction(url).invoke(view);
    }

    /**
     * The image at assetUrl when there is one, else the drawable named iconName.
     */
    public static void loadImage(StyledTintableImageView imageView, String iconName, String assetUrl) {
        if (!TextUtils.isEmpty(assetUrl) || TextUtils.isEmpty(iconName)) {
            BindingAdaptersKt.loadImage(imageView, assetUrl);
        } else {
            imageView.setImageResource(imageView.getResources().getIdentifier(iconName, "drawable",
                    imageView.getContext().getPackageName()));
        }
    }
}
