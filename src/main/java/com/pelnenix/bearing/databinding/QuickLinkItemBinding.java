/*
 * Declares the views and view model shared by every quick-link item binding: an icon, a title and
 * a MoreListItemViewModel, with setViewModel left for the concrete binding to implement.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class QuickLinkItemBinding extends ViewDataBinding {
    public final com.pelnenix.view.StyledTintableImageView quickLinkIcon;
    public final android.widget.TextView quickLinkTitle;
    protected com.pelnenix.bearing.client.eventguide.more.MoreListItemViewModel mViewModel;

    protected QuickLinkItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.pelnenix.view.StyledTintableImageView quickLinkIcon
        , android.widget.TextView quickLinkTitle
        ) {
        // localFieldCount sets how many observable slots the subclass can register; both views
        // arrive already found in the inflated layout.
        super(bindingComponent, root, localFieldCount);
        this.quickLinkIcon = quickLinkIcon;
        this.quickLinkTitle = quickLinkTitle;
    }
    public abstract void setViewModel(com.pelnenix.bearing.client.eventguide.more.MoreListItemViewModel viewModel);
}
