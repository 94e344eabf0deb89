/*
 * Observer for the onboarding screen chosen by mode. Mode 0 handles failure events, and any other
 * mode stores the received list as the fragment's items.
 */
package app.common;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment;

import java.util.List;

public final class OnBoardingObserver implements ChangeObserver {
    public final int mode;
    public final OnBoardingFragment fragment;

    public OnBoardingObserver(OnBoardingFragment onBoardingFragment, int i) {
        this.mode = i;
        this.fragment = onBoardingFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.mode;
        if (i == 0) {
            BaseFragment baseFragment = this.fragment;
            Event event = (Event) obj;
            // Null events and events already marked handled are skipped.
            if (event != null && !event.isAlreadyHandled()) {
                baseFragment.hideLoading();
                // Failure codes 100 and 103 show only the failure message. Every other code goes
                // to the fragment's general failure handling.
                if (100 == ((FailureResponse) event.peekContent()).getCode() || 103 == ((FailureResponse) event.peekContent()).getCode()) {
                    baseFragment.showError(((FailureResponse) event.getData()).getMessage());
                } else {
                    baseFragment.handleFailure((FailureResponse) event.getData());
                }
            }
        } else {
            this.fragment.items = (List) obj;
        }
    }
}
