/*
 * Binds a speaker card from a SpeakerViewModel: the image, title and subtext sit inside a
 * horizontal LinearLayout that is both the root and the click target. Setting the model raises
 * flag 0x1 and invalidateAll raises 0x2, and both request a rebind. executeBindings takes the
 * flags under the lock, loads imageUrl into the image, and writes description to the subtext and
 * displayName to the title. On a 0x2 pass it also attaches the click listener, which calls the
 * current model's navigateToDetailPage.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelnenix.bearing.R;

public class GuideCardPersonBaseBindingImpl extends GuideCardPersonBaseBinding implements com.pelnenix.bearing.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds= new android.util.SparseIntArray();
        // The view with id person_text_layout is looked up by id into slot 4 of the five-slot
        // array, separately from the views found by tag.
        sViewsWithIds.put(R.id.person_text_layout, 4);
    }
    /**
     * 0x1 marks a model change and 0x2 a full rebind that includes the listener; the constructor
     * resets the initial -1 to 0x2.
     */
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickCallback;

    public GuideCardPersonBaseBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot layout: 0 root LinearLayout, 1 image, 2 title, 3 subtext, 4 the text layout from
        // the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GuideCardPersonBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (com.pelnenix.view.StyledTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.pelnenix.view.StyledTextView) bindings[2]
            );
        // Only the four views that have bound data or listeners have their tags cleared; the slot
        // 4 layout is held by the base class and nothing here writes to it.
        this.personImage.setTag(null);
        this.personLayoutHorizontal.setTag(null);
        this.personSubtext.setTag(null);
        this.personTitle.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new com.pelnenix.bearing.generated.callback.OnClickListener(this, 1);
        // The first pass therefore binds every view with null values and attaches the listener,
        // even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any pending 0x1 is overwritten, but 0x2 on its own still satisfies the 0x3 check
                // below, so every view is rebound anyway.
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
        // This id is the same one passed to notifyPropertyChanged in setViewModel; any other id
        // returns false.
        if (51 == variableId) {
            setViewModel((com.pelnenix.bearing.client.eventguide.guide.viewmodel.SpeakerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelnenix.bearing.client.eventguide.guide.viewmodel.SpeakerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR-ing keeps a pending 0x2; for example, flags 0x2 become 0x3 and the next pass does
            // both the value bind and the listener bind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed local fields, so changes inside the model do not trigger a rebind
        // until setViewModel or invalidateAll is called.
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // region declare fields
        String viewModelImageUrl = null;
        String viewModelDisplayName = null;
        com.pelnenix.bearing.client.eventguide.guide.viewmodel.SpeakerViewModel viewModel = mViewModel;
        String viewModelDescription = null;
        // endregion declare fields
        synchronized(this) {
            // Clearing inside the lock means a setter running during this pass re-marks 0x1 for a
            // later pass rather than being missed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // region init binding fields
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model, all three strings stay null, and the image and both texts are
                // still updated with those nulls.
                if (viewModel != null) {
                    // read viewModel.imageUrl
                    viewModelImageUrl = viewModel.getImageUrl();
                    // read viewModel.displayName
                    viewModelDisplayName = viewModel.getDisplayName();
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                }
        }
        // endregion init binding fields

        // region bind binding fields
        if ((dirtyFlags & 0x3L) != 0) {
            // Values are written before the listener, but the two steps are independent: one runs
            // on 0x1 or 0x2, the other only on 0x2.
            com.pelnenix.bearing.client.util.BindingAdaptersKt.loadImage(this.personImage, viewModelImageUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.personSubtext, viewModelDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.personTitle, viewModelDisplayName);
        }
        // Only invalidateAll sets 0x2, so a pass caused by setViewModel alone leaves the listener
        // as it is.
        if ((dirtyFlags & 0x2L) != 0) {
            // region bind listeners
            this.personLayoutHorizontal.setOnClickListener(clickCallback);
            // endregion bind listeners
        }
        // endregion bind binding fields
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // fieldData
        com.pelnenix.bearing.client.eventguide.guide.viewmodel.SpeakerViewModel fieldData = mViewModel;

        // The model is read when the click happens, not when the listener was bound; if it is null
        // the click is ignored, and sourceId is not used.
        boolean fieldDataNotNull = (false || (fieldData != null ? true : false));
        if (fieldDataNotNull) {
            fieldData.navigateToDetailPage(callbackArg_0);
        }
    }
    // flag mapping
        // flag 0 (0x1L): viewModel
        // flag 1 (0x2L): null
}
