/*
 * One observer class serves two screens. The fragment constructor keeps kind as given, while the
 * activity constructor adds HOME (10), so activity kinds become 10, 11 and 12 or more. onChanged
 * switches on the stored kind and casts target and value to the types that case expects, so the
 * observer must be attached to the LiveData matching its kind. Events whose isAlreadyHandled
 * returns true are skipped.
 */
package app.common;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.sydevan.me.R;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;

/**
 * Live values of the delivery map screen and of the home activity; the constructor picks the
 * screen and the kind.
 * Delivery map: 0, the order mode picked there (an Event of 1, delivery, or 2, pickup, which the
 * click has already opened): for delivery its button stays checked and the confirm button
 * follows; 1, a message from the address calls: shown.
 * Home activity: 0, the code read from an SMS (an Event of String): the code screen, when shown,
 * is filled in with it; 1, a message for the user (an Event of String): shown; 2, the step the
 * user has to go through to order (an Event of Integer): opened.
 */
public final class AddressObserver implements ChangeObserver<Object> {
    /**
     * An offset that keeps the activity's kinds apart from the fragment's; activity kind 1 becomes
     * 11.
     */
    private static final int HOME = 10;

    public final int kind;
    public final Object target;

    public AddressObserver(LocationFragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }

    public AddressObserver(HomeActivity activity, int kind) {
        this.kind = HOME + kind;
        this.target = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object value) {
        switch (kind) {
            case 0: {
                LocationFragment fragment = (LocationFragment) target;
                Event<Integer> event = (Event<Integer>) value;
                // Also returns when the fragment has no view, since the button and checkbox used
                // below belong to that view.
                if (event == null || event.isAlreadyHandled() || fragment.getView() == null) {
                    return;
                }
                // Integer.valueOf(1).equals copes with a null payload; any value other than 1 only
                // hides the keyboard.
                if (Integer.valueOf(1).equals(event.getData())) {
                    fragment.rbDelivery.setChecked(true);
                    fragment.updateConfirmButton();
                } else {
                    fragment.hideKeyboard();
                }
                return;
            }
            case 1: {
                LocationFragment fragment = (LocationFragment) target;
                String message = (String) value;
                // Loading is hidden for every message, including an empty one, which shows no
                // error.
                fragment.hideLoading();
                if (!TextUtils.isEmpty(message)) {
                    fragment.showError(message);
                }
                return;
            }
            case HOME: {
                HomeActivity activity = (HomeActivity) target;
                Event<String> event = (Event<String>) value;
                // Only the fragment in the full-menu container is checked, and the code is dropped
                // when the OTP screen is not the one shown there.
                Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                if (event != null && !event.isAlreadyHandled() && shown instanceof OTPVerificationFragment) {
                    ((OTPVerificationFragment) shown).setOtpCode(event.getData());
                }
                return;
            }
            case HOME + 1: {
                Event<String> event = (Event<String>) value;
                if (event != null && !event.isAlreadyHandled()) {
                    String message = event.getData();
                    if (!TextUtils.isEmpty(message)) {
                        ((HomeActivity) target).showToast(message);
                    }
                }
                return;
            }
            // Every kind not matched above ends up here and treats target as the activity.
            default: {
                Event<Integer> event = (Event<Integer>) value;
                if (event != null && !event.isAlreadyHandled()) {
                    ((HomeActivity) target).onViewStep(event.getData(), false);
                }
            }
        }
    }
}
