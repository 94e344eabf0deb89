/*
 * Account screen. Each link only forwards to the host through AccountSettingsListener. Logout
 * shows a spinner and asks AccountViewModel to log out. The host's logout runs only when
 * resultLiveData delivers a result, and a failure from errorLiveData goes to handleFailure
 * instead. The view model is made in onCreate, so it outlives the view, while the observers follow
 * the view's lifecycle.
 */
package com.sydevan.me.ui.home.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.sydevan.me.R;

import app.common.AccountViewModel;
import app.common.BaseFragment;

/**
 * The account screen of the second home: links to the profile, the saved addresses and the saved
 * cards, and logging out (on the backend first, then on the device).
 */
public class AccountSettingsFragment extends BaseFragment {

    /** What the host activity does for this screen. */
    public interface AccountSettingsListener {
        void goBack();

        void openProfile();

        void openMyAddresses();

        void openSavedCards();

        void logout();
    }

    public AccountSettingsListener listener;
    public AccountViewModel viewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing at attach time keeps every click handler from meeting a null listener.
        if (!(context instanceof AccountSettingsListener)) {
            throw new IllegalStateException("Host must implement AccountSettingsListener");
        }
        listener = (AccountSettingsListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the fragment, so a pending logout survives the view being rebuilt.
        viewModel = new ViewModelProvider(this).get(AccountViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> listener.goBack());
        view.findViewById(R.id.tv_account_profile).setOnClickListener(v -> listener.openProfile());
        view.findViewById(R.id.tv_account_addresses).setOnClickListener(v -> listener.openMyAddresses());
        view.findViewById(R.id.tv_account_saved_cards).setOnClickListener(v -> listener.openSavedCards());
        view.findViewById(R.id.tv_logout).setOnClickListener(v -> {
            // The spinner is hidden only in the result observer below.
            showLoading();
            viewModel.logout();
        });
        viewModel.resultLiveData.observe(getViewLifecycleOwner(), event -> {
            // getData hands the result out once, so a screen rebuilt later does not log out again.
            if (event == null || event.getData() == null) return;
            hideLoading();
            listener.logout();
        });
        viewModel.errorLiveData.observe(getViewLifecycleOwner(), event -> {
            // An error already handled, for example one seen again when a rebuilt view attaches
            // its observer, is not reported twice.
            if (event == null || event.isAlreadyHandled()) return;
            handleFailure(event.getData());
        });
    }
}
