/*
 * Binds a menu list row to an observable view model that supplies a title, an icon name and an
 * asset URL. The view model is observed in slot 0, and each property change becomes one dirty bit.
 * executeBindings reloads only the icon or the title, depending on which bits are set, and passes
 * both icon name and asset URL to the static loadImage helper. A row click goes to the view
 * model's onClick.
 */
package com.pelnenix.bearing.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelnenix.bearing.client.eventguide.more.MoreListItemViewModel;

public class MoreListItemBindingImpl extends MoreListItemBinding implements com.pelnenix.bearing.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public MoreListItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MoreListItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is declared for the observed view model, which setViewModel
        // registers as slot 0.
        super(bindingComponent, root, 1
                , (android.widget.RelativeLayout) bindings[0]
                , (com.pelnenix.view.StyledTintableImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.listItemComplex.setTag(null);
        this.listItemIcon.setTag(null);
        this.listItemTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new com.pelnenix.bearing.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies in every mask below, so invalidation refreshes the icon, the title and the
            // listener at once.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (51 == variableId) {
            setViewModel((MoreListItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MoreListItemViewModel ViewModel) {
        // Moves the observer in slot 0 to the new view model, so changes on a replaced model no
        // longer reach this binding.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only slot 0 is registered; true from onChangeViewModel makes the base class
                // schedule a rebind, while false ignores the change.
                return onChangeViewModel((MoreListItemViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(MoreListItemViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 0x1, which all masks include. Ids 18 and 1 set 0x2 and 0x4 for
            // the icon group (mask 0x17), and id 47 sets 0x8 for the title (mask 0x19). Other ids
            // return false and cause no rebind.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 18: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 1: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 47: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = null;
        java.lang.String iconName = null;
        MoreListItemViewModel ViewModel = mViewModel;
        java.lang.String assetUrl = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Icon name and asset URL are read together because loadImage takes both; a change to
            // either re-reads both.
            if ((dirtyFlags & 0x17L) != 0) {

                if (ViewModel != null) {
                    // read viewModel.getAssetUrl()
                    assetUrl = ViewModel.getAssetUrl();
                    // read viewModel.getIconName()
                    iconName = ViewModel.getIconName();
                }
            }


            // Example: a change with field id 47 leaves dirtyFlags at 0x8; 0x8 & 0x17 is 0 and 0x8
            // & 0x19 is 0x8, so only the title is read and set.
            if ((dirtyFlags & 0x19L) != 0) {

                if (ViewModel != null) {
                    // read viewModel.getTitle()
                    title = ViewModel.getTitle();
                }
            }
        }
        // The row click listener is set only on invalidation, since the callback reads mViewModel
        // when clicked.
        if ((dirtyFlags & 0x10L) != 0) {

            this.listItemComplex.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0x17L) != 0) {

            // With a null view model both string arguments are null.
            com.pelnenix.bearing.client.eventguide.more.MoreListItemViewModel.loadImage(this.listItemIcon, iconName, assetUrl);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.listItemTitle.setText(title);
        }
    }

    // callback impls
    private final android.view.View.OnClickListener mCallback12;

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // The source id is ignored as there is one callback; nothing happens when no view model is
        // set.
        MoreListItemViewModel ViewModel = mViewModel;
        boolean ViewModelJavaLangObjectNull = false;


        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {


            ViewModel.onClick(view);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
