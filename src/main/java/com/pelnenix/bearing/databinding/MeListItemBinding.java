/*
 * Abstract binding base for a Me list row: it holds the badge, layout, icon and title views a
 * subclass finds in the layout, and a MeListItemViewModel field, with setViewModel left to the
 * subclass.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelnenix.bearing.client.eventguide.me.viewmodel.MeListItemViewModel;

/**
 * Base binding for a Me list row: icon, title and badge.
 */
public abstract class MeListItemBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final com.pelnenix.view.StyledTextView listItemBadge;
    @NonNull
    public final android.widget.RelativeLayout listItemComplex;
    @NonNull
    public final com.pelnenix.view.StyledImageView listItemIcon;
    @NonNull
    public final android.widget.TextView listItemTitle;
    protected MeListItemViewModel mViewModel;

    /**
     * Stores the views the subclass passes in; the component, root and local field count go to
     * ViewDataBinding.
     */
    protected MeListItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.pelnenix.view.StyledTextView listItemBadge
        , android.widget.RelativeLayout listItemComplex
        , com.pelnenix.view.StyledImageView listItemIcon
        , android.widget.TextView listItemTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listItemBadge = listItemBadge;
        this.listItemComplex = listItemComplex;
        this.listItemIcon = listItemIcon;
        this.listItemTitle = listItemTitle;
    }

    /**
     * Takes null as well as a model.
     */
    public abstract void setViewModel(@Nullable MeListItemViewModel viewModel);
}
