/*
 * Reacts to observed values for a dine-in fragment, with kind choosing the branch. Kind 0 turns a
 * failure event into a dialog or into failure handling, kind 1 puts a code string on the QR view,
 * and any other kind hides the loading state.
 */
package app.common;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.ui.home.location.dinein.DineInCancelCallback;
import com.sydevan.me.ui.home.location.dinein.DineInConfirmCallback;
import com.sydevan.me.ui.home.location.dinein.DineInFragment;

import java.util.List;

public final class DineInObserver implements ChangeObserver {
    public final int kind;
    public final DineInFragment fragment;

    public DineInObserver(DineInFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0: {
                DineInFragment dineIn = fragment;
                Event event = (Event) o;
                // Null or already-handled events return early and leave the loading indicator as
                // it is.
                if (event == null || event.isAlreadyHandled()) {
                    return;
                }
                dineIn.hideLoading();
                FailureResponse data = (FailureResponse) event.getData();
                // An event without failure data only hides loading.
                if (data != null) {
                    // Code 411 opens the explore-menu dialog with a confirm callback, and 409
                    // opens the explore dialog with a cancel callback. Any other code, such as
                    // 500, falls through to handleFailure.
                    if (data.getCode() == 411) {
                        AppDialogs.showExploreMenuDialog(dineIn.getActivity(), data.getMessage(), new DineInConfirmCallback(dineIn));
                    } else if (data.getCode() == 409) {
                        AppDialogs.showExploreDialog(dineIn.getActivity(), data.getMessage(), new DineInCancelCallback(dineIn));
                    } else {
                        dineIn.handleFailure(data);
                    }
                }
                return;
            }
            case 1: {
                DineInFragment dineIn = fragment;
                String code = (String) o;
                dineIn.qrCodeView.setCode(code);
                return;
            }
            default: {
                DineInFragment dineIn = fragment;
                List list = (List) o;
                dineIn.hideLoading();
                return;
            }
        }
    }
}
