/*
 * Reacts to login-state changes by telling the host activity, when it is a BaseActivity, and then
 * refreshing the fragment's side menu.
 */
package com.sydevan.me.ui.home;

import app.common.BaseActivity;
import app.common.ChangeObserver;

/**
 * Follows whether a user is logged in, for the home screen: the host activity and the side menu
 * switch between the user and the guest.
 */
public final class HomeFlagObserver implements ChangeObserver<Boolean> {
    public final HomeFragment fragment;

    public HomeFlagObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean loggedIn) {
        // A null value, or a fragment that has no view, is ignored, so updates that arrive while
        // the view is gone change nothing.
        if (loggedIn == null || fragment.getView() == null) {
            return;
        }
        if (fragment.getActivity() instanceof BaseActivity) {
            ((BaseActivity) fragment.getActivity()).onLoginStateChanged(loggedIn);
        }
        fragment.refreshSideMenu();
    }
}
