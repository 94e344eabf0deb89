/*
 * Handles keyboard editor actions for five screens; the constructor overload fixes which fragment
 * is held and which branch runs. Branches 0 to 3 always return false, so the default action for
 * the key still runs. The search branch returns true only for the one action it consumes.
 */
package app.common;

import android.view.KeyEvent;
import android.widget.TextView;

import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.ui.home.profile.HardeesProfileFragment;
import com.sydevan.me.ui.home.profile.ProfileFragment;
import com.sydevan.me.ui.home.profile.addnumber.AddNumberFragment;
import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileFragment;
import com.sydevan.me.ui.search.SearchItemFragment;

public final class EditorActionHandler implements TextView.OnEditorActionListener {

    /**
     * Cast back in the branch matching type; because each constructor sets both fields, type and
     * the target's class always agree.
     */
    public final Object target;

    public final int type;

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled = false;
        switch (type) {
            // Both profile screens only hide the keyboard, and only for action id 5.
            case 0: {
                HardeesProfileFragment fragment = (HardeesProfileFragment) target;
                if (actionId == 5) {
                    fragment.hideKeyboard();
                }
                return false;
            }
            case 1: {
                ProfileFragment fragment = (ProfileFragment) target;
                if (actionId == 5) {
                    fragment.hideKeyboard();
                }
                return false;
            }
            case 2: {
                AddNumberFragment fragment = (AddNumberFragment) target;
                if (actionId == 6) {
                    // The loader is shown before the number is submitted, trimmed, with the stored
                    // country code; a typed " 123 " is sent as "123".
                    fragment.showLoading();
                    fragment.viewModel.submitMobileNumber(fragment.countryCode, fragment.etMobileNumber.getText().toString().trim());
                }
                return false;
            }
            case 3: {
                CreateProfileFragment fragment = (CreateProfileFragment) target;
                if (actionId == 5) {
                    UserModel userModel = fragment.userModel;
                    // Focus moves to the mobile field only when a user model exists and its phone
                    // flag is 0; otherwise, including when the model is null, focus moves to
                    // email.
                    if (userModel != null && userModel.getPhnVerified() == 0) {
                        fragment.etMobileNumber.requestFocus();
                    } else {
                        fragment.etEmail.requestFocus();
                    }
                }
                return false;
            }
            default: {
                SearchItemFragment fragment = (SearchItemFragment) this.target;
                // Only action id 3 is consumed; any other action returns false.
                if (actionId == 3) {
                    fragment.hideKeyboard();
                    handled = true;
                }
                return handled;
            }
        }
    }

    public EditorActionHandler(HardeesProfileFragment i) {
        this.type = 0;
        this.target = i;
    }

    public EditorActionHandler(ProfileFragment i) {
        this.type = 1;
        this.target = i;
    }

    public EditorActionHandler(AddNumberFragment i) {
        this.type = 2;
        this.target = i;
    }

    public EditorActionHandler(CreateProfileFragment i) {
        this.type = 3;
        this.target = i;
    }

    public EditorActionHandler(SearchItemFragment i) {
        this.type = 4;
        this.target = i;
    }

}
