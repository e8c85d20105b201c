/*
 * Binds a featured-sponsor card from a SponsorViewModel: a FrameLayout root in slot 0 that holds
 * an ImageView in slot 1. setViewModel (or setVariable) stores the model and raises flag 0x1, and
 * invalidateAll sets flag 0x2. Each of them asks ViewDataBinding to rebind. executeBindings then
 * takes the flags and clears them under the lock, writes the model's name and asset URL into the
 * image, and attaches the click listener only on a 0x2 pass. Clicks come back through
 * _internalCallbackOnClick, which reads whatever model is current at that moment.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelnenix.bearing.R;

public class GuideCardFeaturedSponsorsItemBindingImpl extends GuideCardFeaturedSponsorsItemBinding implements com.pelnenix.bearing.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0x1 means the view model changed, and bit 0x2 means a full rebind that also attaches the
     * listener; any non-zero value counts as pending. The field starts at -1, but the
     * constructor's invalidateAll replaces that with exactly 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.ImageView sponsorImage;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickCallback;

    public GuideCardFeaturedSponsorsItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array with the layout's views: slot 0 is the root
        // FrameLayout and slot 1 is the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private GuideCardFeaturedSponsorsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            );
        this.featuredSponsor.setTag(null);
        this.sponsorImage = (android.widget.ImageView) bindings[1];
        this.sponsorImage.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new com.pelnenix.bearing.generated.callback.OnClickListener(this, 1);
        // Setting 0x2 here means the first pass binds views and attaches the listener even when no
        // model has been set yet; in that case the content description and the image URL are both
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than OR-ing, so a pending 0x1 is dropped; nothing is lost,
                // because 0x2 alone already passes the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than this one returns false, which tells the caller that this layout has no
        // such variable.
        if (51 == variableId) {
            setViewModel((com.pelnenix.bearing.client.eventguide.guide.viewmodel.SponsorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelnenix.bearing.client.eventguide.guide.viewmodel.SponsorViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR-ing keeps a pending 0x2, so a model set before the first pass still gets the
            // listener attached. A later set, say flags 0 then 0x1, rebinds the views but does not
            // attach the listener again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class was given a local field count of 0, so no observed field exists that
        // could ask for a rebind.
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // region declare fields
        String viewModelName = null;
        com.pelnenix.bearing.client.eventguide.guide.viewmodel.SponsorViewModel viewModel = mViewModel;
        String viewModelAssetUrl = null;
        // endregion declare fields
        synchronized(this) {
            // The flags are read and cleared under the same lock the setters use, so a
            // setViewModel that runs during this pass sets 0x1 again and causes one more pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // region init binding fields
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model, name and URL stay null and are still pushed to the image
                // below, which clears the earlier values.
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                    // read viewModel.assetUrl
                    viewModelAssetUrl = viewModel.getAssetUrl();
                }
        }
        // endregion init binding fields

        if ((dirtyFlags & 0x2L) != 0) {
            // region bind listeners
            this.featuredSponsor.setOnClickListener(clickCallback);
            // endregion bind listeners
        }

        // region bind binding fields
        if ((dirtyFlags & 0x3L) != 0) {
            // The content description is written only when the build SDK is at least 4; the image
            // load runs either way, with the placeholder drawable passed in.
            if (getBuildSdkInt() >= 4) { this.sponsorImage.setContentDescription(viewModelName); }
            com.pelnenix.bearing.client.util.BindingAdaptersKt.loadImageWithPlaceHolder(this.sponsorImage, viewModelAssetUrl, R.drawable.featured_sponsor_place_holder);
        }
        // endregion bind binding fields
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // fieldData
        com.pelnenix.bearing.client.eventguide.guide.viewmodel.SponsorViewModel fieldData = mViewModel;

        // Because the model is read at click time, a click before any model is set, or after it is
        // set to null, does nothing. sourceId is not checked.
        boolean fieldDataNotNull = (false || (fieldData != null ? true : false));
        if (fieldDataNotNull) {
            fieldData.navigateToDetailPage(callbackArg_0);
        }
    }
    // flag mapping
        // flag 0 (0x1L): viewModel
        // flag 1 (0x2L): null
}
