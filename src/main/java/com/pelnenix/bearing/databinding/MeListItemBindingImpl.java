/*
 * Binds a list row to an observable view model that supplies an icon, a title, a badge flag and a
 * badge count. setViewModel registers this binding as an observer, so property changes arrive in
 * onChangeViewModel, which maps each field id to one dirty bit. executeBindings then re-reads only
 * the getters whose mask includes a set bit, and applies the results through the static loadBadge
 * and loadImage helpers or setText. Clicks on the row go to the view model's onClick.
 */
package com.pelnenix.bearing.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelnenix.bearing.client.eventguide.me.viewmodel.MeListItemViewModel;

public class MeListItemBindingImpl extends MeListItemBinding implements com.pelnenix.bearing.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public MeListItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MeListItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the single observer slot that setViewModel fills with
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1
                , (com.pelnenix.view.StyledTextView) bindings[3]
                , (android.widget.RelativeLayout) bindings[0]
                , (com.pelnenix.view.StyledImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.listItemBadge.setTag(null);
        this.listItemComplex.setTag(null);
        this.listItemIcon.setTag(null);
        this.listItemTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new com.pelnenix.bearing.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x10 is part of every mask in executeBindings, so an invalidation refreshes the
            // badge, icon, title and click listener together.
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
            setViewModel((MeListItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MeListItemViewModel ViewModel) {
        // Moves the observer in slot 0 from any previous view model to this one, so only the
        // current model's property changes reach onFieldChange.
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
        // Slot 0 is the only registered slot; returning true makes the base class schedule a
        // rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((MeListItemViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(MeListItemViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 0x1, which every mask contains, so all values are re-read. The
            // other ids each touch one group: 17 the icon (mask 0x13), 47 the title (0x15) and 3
            // the badge (0x19). Unlisted ids return false.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 17: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 47: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 3: {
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
        MeListItemViewModel ViewModel = mViewModel;
        int badgeCount = 0;
        boolean showBadge = false;
        java.lang.String title = null;
        boolean showBadgeDirtySet0 = false;
        int icon = 0;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Badge state is re-read when bit 0x1, 0x8 or 0x10 is set. The result then adds 0x40
            // when the badge shows or 0x20 when it does not, and only 0x40 leads to reading the
            // count.
            if ((dirtyFlags & 0x19L) != 0) {
                if (ViewModel != null) {
                    // read viewModel.isBadged()
                    showBadge = ViewModel.isBadged();
                }
                showBadgeDirtySet0 = true;
                if (showBadgeDirtySet0) {
                    if (showBadge) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
            }
            if ((dirtyFlags & 0x15L) != 0) {

                if (ViewModel != null) {
                    // read viewModel.getTitle()
                    title = ViewModel.getTitle();
                }
            }


            if ((dirtyFlags & 0x13L) != 0) {

                if (ViewModel != null) {
                    // read viewModel.getIcon()
                    icon = ViewModel.getIcon();
                }
            }


            // Example: after field id 3 changes and isBadged returns true, dirtyFlags is 0x8 |
            // 0x40, so the count is read and passed to loadBadge; if isBadged returns false the
            // count is not read and loadBadge receives 0.
            if ((dirtyFlags & 0x40L) != 0) {

                if (ViewModel != null) {
                    // read viewModel.getBadgeCount()
                    badgeCount = ViewModel.getBadgeCount();
                }
            }
        }
        // loadBadge receives the count only when the badge is shown and 0 otherwise, including
        // when the view model is null.
        int viewModelShowBadgeBadgeCountInt0 = 0;

        if ((dirtyFlags & 0x19L) != 0) {
            if (showBadge) {
                // read viewModel.badgeCount
                viewModelShowBadgeBadgeCountInt0 = badgeCount;
            }

            com.pelnenix.bearing.client.eventguide.me.viewmodel.MeListItemViewModel.loadBadge(this.listItemBadge, viewModelShowBadgeBadgeCountInt0);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The listener is attached only on invalidation; the click handler reads mViewModel
            // when it fires.
            this.listItemComplex.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            com.pelnenix.bearing.client.eventguide.me.viewmodel.MeListItemViewModel.loadImage(this.listItemIcon, icon);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.listItemTitle.setText(title);
        }
    }

    // callback impls
    private final android.view.View.OnClickListener mCallback13;

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // With one callback the source id is not checked; a null view model makes the click do
        // nothing.
        MeListItemViewModel ViewModel = mViewModel;
        boolean ViewModelJavaLangObjectNull = false;


        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {


            ViewModel.onClick(view);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
