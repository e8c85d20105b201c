/*
 * Abstract binding base for a featured sponsor item: it keeps the FrameLayout a subclass finds in
 * the layout, and a SponsorViewModel field for the subclass to bind.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Base binding for one featured sponsor logo, bound to a SponsorViewModel.
 */
public abstract class GuideCardFeaturedSponsorsItemBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout featuredSponsor;
    protected com.pelnenix.bearing.client.eventguide.guide.viewmodel.SponsorViewModel mViewModel;

    /**
     * Subclasses pass in the looked-up FrameLayout; the rest goes to ViewDataBinding.
     */
    protected GuideCardFeaturedSponsorsItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout featuredSponsor
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.featuredSponsor = featuredSponsor;
    }
}
