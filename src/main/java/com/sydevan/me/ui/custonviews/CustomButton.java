/*
 * Adds nothing to the base toggle button; its one constructor is the two-argument form that layout
 * inflation calls, so checked state and tag come from the base class.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatToggleButton;

/**
 * A size choice in a product row (the root of layout_flex): a toggle button whose tag holds the id
 * of the option it stands for.
 */
public class CustomButton extends AppCompatToggleButton {

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
