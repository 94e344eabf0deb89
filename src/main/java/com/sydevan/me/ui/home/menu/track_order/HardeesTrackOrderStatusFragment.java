/*
 * Replaces the parent's click handling for the items summary and the expanded list with
 * ViewClickHandler and ClickHandler. Both are set after super.onViewCreated, so they take the
 * place of any listeners the parent put on the same views.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.os.Bundle;
import android.view.View;

import app.common.ClickHandler;
import app.common.ViewClickHandler;

/**
 * The second tracking screen: as {@link TrackOrderStatusFragment}, with the order's items shown
 * in full after a tap on their summary, and folded again with a tap on the list.
 */
public class HardeesTrackOrderStatusFragment extends TrackOrderStatusFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvOrderItemDesc.setOnClickListener(new ViewClickHandler(this));
        ll_des_expand.setOnClickListener(new ClickHandler(this));
    }
}
