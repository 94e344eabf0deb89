/*
 * Reuses all of the bundle step group's row building and selection logic and changes only the
 * layout inflated for each row, through the getRowLayout override.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;

import com.sydevan.me.R;

/**
 * The products of one bundle step in the second look: each product on a card of its own.
 */
public class HardeesCustomStepperGroup extends CustomStepperGroup {

    public HardeesCustomStepperGroup(Context context) {
        this(context, null);
    }

    public HardeesCustomStepperGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getRowLayout() {
        return R.layout.item_customization_option_hardees;
    }
}
