package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Base binding for one text item of a horizontal list.
 */
public abstract class GuideCardSimpleHorizontalListItemBinding extends android.databinding.ViewDataBinding {

    protected String mText;

    protected GuideCardSimpleHorizontalListItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
