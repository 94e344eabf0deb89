/*
 * Adds two observers to the profile address screen, both bound to this fragment and its view
 * lifecycle: failure events go to a LiveDataObserver and result data to a SwitchObserver.
 */
package com.sydevan.me.ui.home.profile.myaddresses;

import android.os.Bundle;
import android.view.View;

import app.common.LiveDataObserver;
import app.common.SwitchObserver;

/**
 * "My addresses" as the second home opens it: it also shows the failures and messages of the
 * address calls made from here.
 */
public class HardeesMyAddressesFragment extends MyAddressesFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super must run first, because it creates the viewModel that these observe.
        viewModel.failureEvent.observe(getViewLifecycleOwner(), new LiveDataObserver(this));
        viewModel.resultLiveData.observe(getViewLifecycleOwner(), new SwitchObserver(this));
    }
}
