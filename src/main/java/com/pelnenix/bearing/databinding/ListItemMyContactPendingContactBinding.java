/*
 * Declares the binding contract for a pending-contact list row. It holds the row's accept and
 * ignore buttons and the item view model. Storing and applying that view model is left to a
 * subclass through setItemViewModel.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelnenix.bearing.client.eventguide.contacts.viewmodel.PendingContactItemViewModel;
import com.pelnenix.view.StyledMaterialButton;

public abstract class ListItemMyContactPendingContactBinding extends ViewDataBinding {
    @NonNull
    public final StyledMaterialButton ccMyContactPendingContactAcceptButton;

    @NonNull
    public final StyledMaterialButton ccMyContactPendingContactIgnoreButton;

    /**
     * Current row view model; subclasses read it when wiring views and handling clicks, so it may
     * be null until set.
     */
    @Bindable
    protected PendingContactItemViewModel mItemViewModel;

    /**
     * Takes the two button views already located by the subclass and forwards the local field
     * count to the base binding.
     */
    protected ListItemMyContactPendingContactBinding(DataBindingComponent _bindingComponent,
                                                     View _root,
                                                     int _localFieldCount,
                                                     StyledMaterialButton ccMyContactPendingContactAcceptButton,
                                                     StyledMaterialButton ccMyContactPendingContactIgnoreButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ccMyContactPendingContactAcceptButton = ccMyContactPendingContactAcceptButton;
        this.ccMyContactPendingContactIgnoreButton = ccMyContactPendingContactIgnoreButton;
    }

    /**
     * Subclasses decide how a new view model affects the views and the click handling.
     */
    public abstract void setItemViewModel(@Nullable PendingContactItemViewModel itemViewModel);
}
