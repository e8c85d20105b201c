package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * One text item of a vertical list: like the simple text content, the text variable (45) goes
 * into the root TextView.
 */
public class GuideCardSimpleVerticalListItemBinding extends GuideCardSimpleTextContentBinding {

    public GuideCardSimpleVerticalListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
