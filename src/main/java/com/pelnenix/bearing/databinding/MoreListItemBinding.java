/*
 * Abstract binding base for a More list row: it holds the layout, tintable icon and title views a
 * subclass finds in the layout, and a MoreListItemViewModel field, with setViewModel left to the
 * subclass.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelnenix.bearing.client.eventguide.more.MoreListItemViewModel;

/**
 * Base binding for a More list row: icon and title.
 */
public abstract class MoreListItemBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.RelativeLayout listItemComplex;
    @NonNull
    public final com.pelnenix.view.StyledTintableImageView listItemIcon;
    @NonNull
    public final android.widget.TextView listItemTitle;
    protected MoreListItemViewModel mViewModel;

    /**
     * Stores the views the subclass passes in; the component, root and local field count go to
     * ViewDataBinding.
     */
    protected MoreListItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout listItemComplex
        , com.pelnenix.view.StyledTintableImageView listItemIcon
        , android.widget.TextView listItemTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listItemComplex = listItemComplex;
        this.listItemIcon = listItemIcon;
        this.listItemTitle = listItemTitle;
    }

    /**
     * Takes null as well as a model.
     */
    public abstract void setViewModel(@Nullable MoreListItemViewModel viewModel);
}
