/*
 * Binds one pending-contact row by attaching three click callbacks, ids 1 to 3, to the whole row,
 * the accept button and the ignore button. Each click reads the current view model and calls
 * viewContactDetail, acceptContact or ignoreContact on it. Setting the view model only stores it
 * and marks bit 0x1. executeBindings attaches listeners only when bit 0x2, set by invalidateAll,
 * is present. So listeners are wired once, and later view model swaps take effect at the next
 * click.
 */
package com.pelnenix.bearing.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelnenix.bearing.client.eventguide.contacts.viewmodel.PendingContactItemViewModel;

public class ListItemMyContactPendingContactBindingImpl extends ListItemMyContactPendingContactBinding implements com.pelnenix.bearing.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.GridLayout mboundView0;

    public ListItemMyContactPendingContactBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three views into an array: index 0 is the root GridLayout and
        // indexes 1 and 2 are the two buttons, cast in that order below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListItemMyContactPendingContactBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.pelnenix.view.StyledMaterialButton) bindings[1]
                , (com.pelnenix.view.StyledMaterialButton) bindings[2]
        );
        // Tags on the mapped views are cleared once they are found, and setRootTag then stores
        // this binding on the root view.
        this.ccMyContactPendingContactAcceptButton.setTag(null);
        this.ccMyContactPendingContactIgnoreButton.setTag(null);
        this.mboundView0 = (android.widget.GridLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback32 = new com.pelnenix.bearing.generated.callback.OnClickListener(this, 1);
        mCallback33 = new com.pelnenix.bearing.generated.callback.OnClickListener(this, 2);
        mCallback34 = new com.pelnenix.bearing.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so the all-ones initial value is dropped and the first pass
            // runs only the listener step.
            mDirtyFlags = 0x2L;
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
        // Only variable id 25 is accepted; any other id returns false so the caller knows this
        // layout has no such variable.
        if (25 == variableId) {
            setItemViewModel((PendingContactItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable PendingContactItemViewModel ItemViewModel) {
        this.mItemViewModel = ItemViewModel;
        synchronized (this) {
            // executeBindings acts only on bit 0x2, so the pass this schedules leaves the views
            // unchanged; clicks see the new value because they read the field when they fire.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setter running during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PendingContactItemViewModel ItemViewModel = mItemViewModel;
        if ((dirtyFlags & 0x2L) != 0) {

            this.ccMyContactPendingContactAcceptButton.setOnClickListener(mCallback33);
            this.ccMyContactPendingContactIgnoreButton.setOnClickListener(mCallback34);
            this.mboundView0.setOnClickListener(mCallback32);
        }
    }

    // callback impls
    private final android.view.View.OnClickListener mCallback32;
    private final android.view.View.OnClickListener mCallback33;
    private final android.view.View.OnClickListener mCallback34;

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                // A null view model makes the click do nothing instead of throwing; the same check
                // guards the other two cases.
                PendingContactItemViewModel ItemViewModel = mItemViewModel;
                boolean ItemViewModelJavaLangObjectNull = false;


                ItemViewModelJavaLangObjectNull = (ItemViewModel) != (null);
                if (ItemViewModelJavaLangObjectNull) {


                    ItemViewModel.viewContactDetail(view);
                }
                break;
            }
            case 2: {
                PendingContactItemViewModel ItemViewModel = mItemViewModel;
                boolean ItemViewModelJavaLangObjectNull = false;


                ItemViewModelJavaLangObjectNull = (ItemViewModel) != (null);
                if (ItemViewModelJavaLangObjectNull) {


                    ItemViewModel.acceptContact();
                }
                break;
            }
            case 3: {
                PendingContactItemViewModel ItemViewModel = mItemViewModel;
                boolean ItemViewModelJavaLangObjectNull = false;


                ItemViewModelJavaLangObjectNull = (ItemViewModel) != (null);
                if (ItemViewModelJavaLangObjectNull) {


                    ItemViewModel.ignoreContact();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
