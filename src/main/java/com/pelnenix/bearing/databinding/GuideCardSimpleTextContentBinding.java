/*
 * Binds a String value as the text of the layout's single bound TextView.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binds the text variable (45) into the layout's root TextView.
 */
public class GuideCardSimpleTextContentBinding extends SimpleContentBinding {

    @NonNull
    public final android.widget.TextView textView;

    public GuideCardSimpleTextContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private GuideCardSimpleTextContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 45);
        this.textView = (android.widget.TextView) bindings[0];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void bind(boolean fullRebind) {
        // The value must be a String or null, otherwise the cast throws;
        // TextViewBindingAdapter.setText skips the call when the text is unchanged.
        android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, (String) mValue);
    }
}
