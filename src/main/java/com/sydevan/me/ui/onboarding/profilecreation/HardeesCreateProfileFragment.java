/*
 * Reuses the profile-creation fragment with its own layout and watches the view model's sign-up
 * event and loaded user.
 */
package com.sydevan.me.ui.onboarding.profilecreation;

import com.sydevan.me.R;

import app.common.ProfileFragmentObserver;

/**
 * The profile-creation step of the second onboarding: as CreateProfileFragment, in the
 * second home's layout.
 */
public class HardeesCreateProfileFragment extends CreateProfileFragment {

    public static HardeesCreateProfileFragment newInstance(String sourceScreen) {
        return withArguments(new HardeesCreateProfileFragment(), sourceScreen);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_create_profile_hardees;
    }

    @Override
    public void observeForm() {
        // One observer class serves both streams, told apart by 0 and 1; because each is tied to
        // the view lifecycle, it is dropped when the view is destroyed.
        viewModel.signUpEvent.observe(getViewLifecycleOwner(), new ProfileFragmentObserver(this, 0));
        viewModel.userLoaded.observe(getViewLifecycleOwner(), new ProfileFragmentObserver(this, 1));
    }
}
