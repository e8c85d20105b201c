/*
 * Binds a SimpleTextActionViewModel to one TextView. bind shows the model's text and, on a full
 * rebind, sets the click listener; a tap calls the model's onClick with the tapped view.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelnenix.bearing.client.eventguide.guide.viewmodel.SimpleTextActionViewModel;

/**
 * Binds a SimpleTextActionViewModel (51): its text into the root TextView, and a tap on the text
 * runs its action.
 */
public class GuideCardSimpleTextActionContentBinding extends SimpleContentBinding {

    @NonNull
    public final android.widget.TextView textView;

    public GuideCardSimpleTextActionContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has one bound view, so mapBindings fills one slot, which is read as
        // bindings[0].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private GuideCardSimpleTextActionContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 51);
        this.textView = (android.widget.TextView) bindings[0];
        this.textView.setTag(null);
        setRootTag(root);
        // Marks all values dirty, so the view model is bound on the next binding pass.
        invalidateAll();
    }

    @Override
    protected void bind(boolean fullRebind) {
        // The value must be a SimpleTextActionViewModel or null, otherwise the cast throws; null
        // shows no text.
        SimpleTextActionViewModel viewModel = (SimpleTextActionViewModel) mValue;
        android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, viewModel != null ? viewModel.getText() : null);
        if (fullRebind) {
            this.textView.setOnClickListener(clickCallback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // A tap with no view model bound does nothing.
        if (mValue != null) {
            ((SimpleTextActionViewModel) mValue).onClick(callbackArg_0);
        }
    }
}
