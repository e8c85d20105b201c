/*
 * Abstract binding base for a person row: it holds the image, the two layouts and the title and
 * subtext views that a subclass finds in the layout, plus the SpeakerViewModel field it binds
 * from.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Base binding for a person row: image, title and subtext, bound to a SpeakerViewModel.
 */
public abstract class GuideCardPersonBaseBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.ImageView personImage;
    @NonNull
    public final android.widget.LinearLayout personLayoutHorizontal;
    @NonNull
    public final com.pelnenix.view.StyledTextView personSubtext;
    @NonNull
    public final android.widget.LinearLayout personTextLayout;
    @NonNull
    public final com.pelnenix.view.StyledTextView personTitle;
    protected com.pelnenix.bearing.client.eventguide.guide.viewmodel.SpeakerViewModel mViewModel;

    /**
     * The views arrive already found by the subclass, in the order of the fields. This constructor
     * only stores them, and passes the component, root and local field count to ViewDataBinding.
     */
    protected GuideCardPersonBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView personImage
        , android.widget.LinearLayout personLayoutHorizontal
        , com.pelnenix.view.StyledTextView personSubtext
        , android.widget.LinearLayout personTextLayout
        , com.pelnenix.view.StyledTextView personTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.personImage = personImage;
        this.personLayoutHorizontal = personLayoutHorizontal;
        this.personSubtext = personSubtext;
        this.personTextLayout = personTextLayout;
        this.personTitle = personTitle;
    }
}
