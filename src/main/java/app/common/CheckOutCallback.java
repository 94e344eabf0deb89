/*
 * Handles the buttons of the checkout's failure dialog. Only a primary press with a non-empty
 * action is forwarded, together with the failure identifiers, to the host activity's
 * handleFailure. Every other press is ignored.
 */
package app.common;

import com.sydevan.me.data.model.Attributes;
import com.sydevan.me.data.model.FailureIdentifier;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;

import java.util.List;

/**
 * The checkout's answer to the action buttons of a failure dialog (kind 1, the dialog of code
 * 457): the main action sends the user where the failure can be put right.
 */
public final class CheckOutCallback implements AppDialogs.FailureActionListener {
    public final CheckOutFragment fragment;
    public final int kind;

    public CheckOutCallback(CheckOutFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onAttributeAction(Attributes attributes, boolean isPrimary, List<FailureIdentifier> failureIdentifiers) {
        // A secondary press, null attributes or an empty action does nothing. The kind field is
        // not consulted here.
        if (isPrimary && attributes != null && !CustomizationTextFormatter.isEmpty(attributes.getAction())) {
            fragment.hostActivity.handleFailure(attributes.getAction(), failureIdentifiers);
        }
    }
}
