/*
 * Binds a SimpleTextButtonViewModel to a text view and a button. bind writes the model's text and
 * actionText, and sets the button's click listener on a full rebind. A button tap calls the
 * model's onClick, while the text itself takes no taps.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelnenix.bearing.client.eventguide.guide.viewmodel.SimpleTextButtonViewModel;

/**
 * Binds a SimpleTextButtonViewModel (51): its text above a button that shows actionText and runs
 * the action.
 */
public class GuideCardSimpleTextButtonContentBinding extends SimpleContentBinding {

    @NonNull
    public final android.widget.TextView text;
    @NonNull
    public final com.pelnenix.view.StyledMaterialButton button;

    public GuideCardSimpleTextButtonContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are mapped: bindings[0] only has its tag cleared and is not kept, [1] is the
        // text and [2] the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private GuideCardSimpleTextButtonContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 51);
        ((View) bindings[0]).setTag(null);
        this.text = (android.widget.TextView) bindings[1];
        this.text.setTag(null);
        this.button = (com.pelnenix.view.StyledMaterialButton) bindings[2];
        this.button.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void bind(boolean fullRebind) {
        SimpleTextButtonViewModel viewModel = (SimpleTextButtonViewModel) mValue;
        // The cast throws for any value other than a SimpleTextButtonViewModel or null; with null,
        // both views show no text.
        android.databinding.adapters.TextViewBindingAdapter.setText(this.text, viewModel != null ? viewModel.getText() : null);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.button, viewModel != null ? viewModel.getActionText() : null);
        if (fullRebind) {
            this.button.setOnClickListener(clickCallback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Without a view model, a tap does nothing.
        if (mValue != null) {
            ((SimpleTextButtonViewModel) mValue).onClick(callbackArg_0);
        }
    }
}
