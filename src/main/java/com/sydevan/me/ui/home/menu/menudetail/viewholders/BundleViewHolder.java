/*
 * Reuses CustomizationViewHolder's whole binding and only replaces the view that bind() builds for
 * a bundle step's products, placing a card-style stepper group in flOptions.
 */
package com.sydevan.me.ui.home.menu.menudetail.viewholders;

import android.content.Context;
import android.view.View;

import com.sydevan.me.ui.custonviews.CustomStepperGroup;
import com.sydevan.me.ui.custonviews.HardeesCustomStepperGroup;

/**
 * One step of a bundle in the second product detail, its products shown as cards.
 */
public class BundleViewHolder extends CustomizationViewHolder {

    public BundleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public CustomStepperGroup createStepperGroup(Context context) {
        return new HardeesCustomStepperGroup(context);
    }
}
