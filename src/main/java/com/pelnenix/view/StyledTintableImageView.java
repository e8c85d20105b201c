/*
 * An ImageView subclass with just the code and XML constructors, so layouts can inflate it and it
 * otherwise behaves as a plain ImageView.
 */
package com.pelnenix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class StyledTintableImageView extends ImageView {

    public StyledTintableImageView(Context context) {
        super(context);
    }

    public StyledTintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
