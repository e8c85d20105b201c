/*
 * Declares the binding contract for a guide screen. It exposes a loading progress bar and a
 * recycler view, and holds a guide view model that a subclass stores and binds through
 * setViewModel.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.pelnenix.bearing.client.eventguide.guide.viewmodel.GuideViewModel;

public abstract class NaxGuideLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Bindable view model field, null until setViewModel is called.
     */
    @Bindable
    protected GuideViewModel mViewModel;

    /**
     * The two views arrive already located; the local field count is forwarded unchanged to the
     * base binding.
     */
    protected NaxGuideLayoutBinding(DataBindingComponent _bindingComponent,
                                    View _root,
                                    int _localFieldCount,
                                    ProgressBar loading,
                                    RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loading = loading;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable GuideViewModel viewModel);
}
