/*
 * A Button subclass with just the code and XML constructors, so layouts can inflate it and it
 * otherwise behaves as a plain Button.
 */
package com.pelnenix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class StyledMaterialButton extends Button {

    public StyledMaterialButton(Context context) {
        super(context);
    }

    public StyledMaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
