/*
 * Extends the OTP verification screen with a logout link and an account view model. onAttach
 * installs the host callback, onCreate creates the account view model and onViewCreated wires the
 * logout link. The overridden observeOtpRequests reads accountViewModel, so it must run after
 * onCreate. HostCallback saves a logged-in user and reports the state to a BaseActivity, and on
 * logout it has a HomeActivity run its own logout.
 */
package app.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.sydevan.me.R;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;

/**
 * The OTP screen of the second home (HardeesHomeActivity.openOtpScreen): as
 * OTPVerificationFragment, with failures shown as messages and the code sent again through
 * OtpRequestObserver; a user who does not want to verify now can log out from it.
 */
public class MainFragment extends OTPVerificationFragment {

    /** What the screen changes in the app around it. */
    public interface HomeCallback {
        /** The user is now logged in (with the user) or out (without one). */
        void updateLoginState(boolean loggedIn, UserModel user);

        void closeScreen();
    }

    public AppCompatTextView tvLogout;
    public AccountViewModel accountViewModel;
    public HomeCallback homeCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new callback on every attach; it finds the activity through getActivity at call time
        // rather than holding a reference.
        homeCallback = new HostCallback();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the account view model lives as long as this screen, not the
        // activity.
        accountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvLogout = view.findViewById(R.id.tv_logout);
        tvLogout.setVisibility(View.VISIBLE);
        tvLogout.setOnClickListener(v -> {
            // The logout result and its errors come back through the observers registered in
            // observeOtpRequests.
            showLoading();
            accountViewModel.logout();
        });
    }

    @Override
    public void observeOtpRequests() {
        // Bound to the view lifecycle, so the observers are removed when the view is destroyed and
        // are not duplicated when it is recreated.
        viewModel.otpSentLiveData.observe(getViewLifecycleOwner(), new OtpRequestObserver(this, 0));
        viewModel.failureEvent.observe(getViewLifecycleOwner(), new SwitchObserver(this));
        accountViewModel.resultLiveData.observe(getViewLifecycleOwner(), new LiveDataObserver(this));
        // The same observer class as for sent codes, told apart by kind 1.
        accountViewModel.errorLiveData.observe(getViewLifecycleOwner(), new OtpRequestObserver(this, 1));
    }

    /**
     * The home activity around the screen: a logout clears the user's data there.
     */
    private final class HostCallback implements HomeCallback {
        @Override
        public void updateLoginState(boolean loggedIn, UserModel user) {
            FragmentActivity activity = getActivity();
            // A user is saved only on a login that comes with a user object; a logout saves
            // nothing.
            if (loggedIn && user != null) {
                AppPrefs.getInstance().saveUser(user);
            }
            // Any BaseActivity hears about the change in either direction, but only a HomeActivity
            // runs its logout.
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).onLoginStateChanged(loggedIn);
            }
            if (!loggedIn && activity instanceof HomeActivity) {
                ((HomeActivity) activity).logout();
            }
        }

        @Override
        public void closeScreen() {
            // A logout may already have taken every screen down.
            if (isAdded() && !isStateSaved()) {
                // isAdded guards getParentFragmentManager, which throws when the fragment is
                // detached, and isStateSaved avoids the IllegalStateException that popBackStack
                // throws after the state is saved.
                getParentFragmentManager().popBackStack();
            }
        }
    }
}
