/*
 * Binds one quick-link row to a MoreListItemViewModel: the icon through
 * MoreListItemViewModel.loadImage, the title through setText, and row clicks back to the view
 * model's onClick. The view model is observed in slot 0, and each property change it reports
 * raises its own bit in mDirtyFlags. executeBindings then re-reads only the properties those bits
 * select. The click callback is created before invalidateAll, since the first pass, triggered by
 * flag 0x10, is the one that attaches it.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.pelnenix.bearing.client.eventguide.more.MoreListItemViewModel;

public class QuickLinkItemBindingImpl extends QuickLinkItemBinding implements com.pelnenix.bearing.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    private final android.widget.LinearLayout mboundView0;
    /**
     * Click callback with source id 1 that routes to _internalCallbackOnClick; it is set on the
     * root LinearLayout only in a pass that carries flag 0x10.
     */
    private final android.view.View.OnClickListener mCallback6;

    public QuickLinkItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private QuickLinkItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used by the view model itself; mapBindings found three views: root,
        // icon, title.
        super(bindingComponent, root, 1
            , (com.pelnenix.view.StyledTintableImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.quickLinkIcon.setTag(null);
        this.quickLinkTitle.setTag(null);
        setRootTag(root);
        mCallback6 = new com.pelnenix.bearing.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 51: viewModel
        if (51 == variableId) {
            setViewModel((com.pelnenix.bearing.client.eventguide.more.MoreListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.pelnenix.bearing.client.eventguide.more.MoreListItemViewModel viewModel) {
        // Registering before storing moves the listener from the previous view model to the new
        // one, or removes it when viewModel is null.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x1 is in both masks of executeBindings, so a new view model re-reads the icon
            // inputs and the title.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.pelnenix.bearing.client.eventguide.more.MoreListItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.pelnenix.bearing.client.eventguide.more.MoreListItemViewModel ViewModel, int fieldId) {
        // fieldId 0 is a whole-object change and raises 0x1, redoing icon and title; ids 18 and 1
        // raise 0x2 and 0x4, which select only the icon; 47 raises 0x8, which selects only the
        // title. Any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
            java.lang.String viewModelAssetUrl = null;
            com.pelnenix.bearing.client.eventguide.more.MoreListItemViewModel viewModel = mViewModel;
            java.lang.String viewModelIconName = null;
            java.lang.String viewModelTitle = null;

        // Example: a title change leaves 0x8; 0x8 & 0x17 is zero and 0x8 & 0x19 is not, so only
        // the title is read and set, and loadImage is not called.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x17L) != 0) {

                    // With a null view model the three strings stay null and are still passed on,
                    // clearing the title and handing loadImage nulls.
                    if (viewModel != null) {
                        // read viewModel.assetUrl
                        viewModelAssetUrl = viewModel.getAssetUrl();
                        // read viewModel.iconName
                        viewModelIconName = viewModel.getIconName();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }
        }
        // 0x10 comes only from invalidateAll, so the listener is attached on the first pass and
        // after any later invalidateAll, not on ordinary property changes.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView0.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x17L) != 0) {

            // loadImage gets both the icon name and the asset URL whenever either changes, because
            // flags 0x2 and 0x4 share one mask.
            MoreListItemViewModel.loadImage(this.quickLinkIcon, viewModelIconName, viewModelAssetUrl);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.quickLinkTitle.setText(viewModelTitle);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.pelnenix.bearing.client.eventguide.more.MoreListItemViewModel viewModel = mViewModel;



        // mViewModel is read at click time rather than when the listener was set, so clicks reach
        // whichever view model is current; with none set the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onClick(callbackArg_0);
        }
    }
    /**
     * Starts all ones until the constructor's invalidateAll sets it to 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L), flag 2 (0x4L): viewModel.assetUrl, viewModel.iconName
        flag 3 (0x8L): viewModel.title
        flag 4 (0x10L): null
    flag mapping end*/
}
