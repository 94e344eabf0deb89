/*
 * Handles keyboard editor actions for three screens, picked by the constructor used. The two
 * profile screens move focus to the email field on Next, and onboarding asks for an OTP on Done,
 * using the formatted and trimmed mobile number. Each branch returns false, so the action is not
 * marked as consumed and the default editor handling still runs.
 */
package app.common;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sydevan.me.ui.home.profile.HardeesProfileFragment;
import com.sydevan.me.ui.home.profile.ProfileFragment;
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment;

public final class EditorActionHandler2 implements TextView.OnEditorActionListener {
	public final Object target;
    /**
     * Set only by the constructors: 0 for HardeesProfileFragment, 1 for ProfileFragment and 2 for
     * OnBoardingFragment. The switch casts target to match.
     */
    public final int kind;

	@Override
	public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		switch (this.kind) {
			case 0:
			HardeesProfileFragment hardeesProfileFragment = (HardeesProfileFragment)target;
			if (actionId == EditorInfo.IME_ACTION_NEXT) {

				hardeesProfileFragment.etEmail.requestFocus();

			}
			// Returns false even after moving focus, so the action is not reported as consumed.
			return false;
			case 1:

			ProfileFragment profileFragment = (ProfileFragment)target;
			if (actionId == EditorInfo.IME_ACTION_NEXT) {
				profileFragment.etEmail.requestFocus();
			}
			return false;
			case 2:
			OnBoardingFragment onBoardingFragment = (OnBoardingFragment)target;
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				onBoardingFragment.showLoading();
				// isResend is cleared before requestOtp runs, so this request goes out with the
				// flag false.
				onBoardingFragment.viewModel.isResend = false;
				onBoardingFragment.viewModel.requestOtp(onBoardingFragment.formatMobileNumber(onBoardingFragment.etMobileNumber.getText().toString().trim()));
			}
			return false;
		}
		// A kind outside 0 to 2 cannot come from these constructors; it would just report the
		// action as not consumed.
		return false;
	}

	public EditorActionHandler2(ProfileFragment profileFragment) {
		this.kind = 1;
		this.target = profileFragment;
	}

	public EditorActionHandler2(OnBoardingFragment onBoardingFragment) {
		this.kind = 2;
		this.target = onBoardingFragment;
	}

	public EditorActionHandler2(HardeesProfileFragment hardeesProfileFragment) {
		this.kind = 0;
		this.target = hardeesProfileFragment;
	}
}
