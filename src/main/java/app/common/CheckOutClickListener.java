/*
 * One click listener class serves two checkout actions, and the action code chooses the behavior.
 * Code 0 dismisses the fragment's snackbar, and any other value runs checkout again.
 */
package app.common;

import android.view.View;

import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;

public final class CheckOutClickListener implements View.OnClickListener {
    public final CheckOutFragment fragment;
    public final int action;

    public CheckOutClickListener(CheckOutFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                fragment.snackbar.dismiss();
                return;
            }
            default: {
                CheckOutFragment fragment = this.fragment;
                // The instruction limit depends on the app language: 200 when it is En in any
                // letter case, otherwise 100. It is set before the checkout call so that call sees
                // the new limit.
                fragment.maxInstructionLength = AppContainer.getInstance().prefs.getAppLanguage().equalsIgnoreCase("En") ? 200 : 100;
                fragment.onCheckoutClicked("ClickEmpty");
            }
        }
    }
}
