/*
 * Declares a row of four included quick-link item bindings inside a LinearLayout, plus the
 * QuickLinksViewModel that feeds them, leaving setViewModel to the concrete binding.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class QuickLinksLayoutBinding extends ViewDataBinding {
    public final QuickLinkItemBinding quickLink1;
    public final QuickLinkItemBinding quickLink2;
    public final QuickLinkItemBinding quickLink3;
    public final QuickLinkItemBinding quickLink4;
    public final android.widget.LinearLayout quickLinks;
    protected com.pelnenix.bearing.client.eventguide.guide.viewmodel.QuickLinksViewModel mViewModel;

    protected QuickLinksLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , QuickLinkItemBinding quickLink1
        , QuickLinkItemBinding quickLink2
        , QuickLinkItemBinding quickLink3
        , QuickLinkItemBinding quickLink4
        , android.widget.LinearLayout quickLinks
        ) {
        super(bindingComponent, root, localFieldCount);
        this.quickLink1 = quickLink1;
        // Each included binding is registered as contained, so its rebind requests are handled
        // through this binding rather than scheduled on their own.
        setContainedBinding(this.quickLink1);
        this.quickLink2 = quickLink2;
        setContainedBinding(this.quickLink2);
        this.quickLink3 = quickLink3;
        setContainedBinding(this.quickLink3);
        this.quickLink4 = quickLink4;
        setContainedBinding(this.quickLink4);
        // quickLinks is the root layout that holds all four items.
        this.quickLinks = quickLinks;
    }
    public abstract void setViewModel(com.pelnenix.bearing.client.eventguide.guide.viewmodel.QuickLinksViewModel viewModel);
}
