package com.google.android.material.textfield;

import android.view.View;

/**
 * Stand-in for Material 1.2.1's ClearTextEndIconDelegate under its R8 name, with the one member
 * the copied animator listeners use: c_3 is the end icon view whose alpha and scale they animate.
 */
public class a {

    public final View c_3;

    public a(View endIconView) {
        this.c_3 = endIconView;
    }
}
