/*
 * An ImageView subclass with just the code and XML constructors, so layouts can inflate it and it
 * behaves as a plain ImageView.
 */
package com.pelnenix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class StyledImageView extends ImageView {

    public StyledImageView(Context context) {
        super(context);
    }

    public StyledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
