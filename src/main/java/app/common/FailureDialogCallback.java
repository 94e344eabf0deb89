/*
 * Acts on a failure dialog's button according to the attribute type, compared without regard to
 * case. REDIRECTION opens the action as a link through the fragment's host. The other recognised
 * type, with its notify-me action, records a home view through the view model.
 */
package app.common;

import com.sydevan.me.data.model.Attributes;
import com.sydevan.me.data.model.FailureIdentifier;
import com.sydevan.me.ui.home.HomeFragment;

import java.util.List;

/**
 * The button of a failure dialog shown on the home: a redirection opens its link, CleverTap's
 * notify-me asks to be told when the location is served.
 */
public final class FailureDialogCallback implements AppDialogs.FailureActionListener {
    public final HomeFragment fragment;
    public final int kind;

    public FailureDialogCallback(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onAttributeAction(Attributes attributes, boolean isPrimary, List<FailureIdentifier> failureIdentifiers) {
        // Missing attributes or type do nothing; isPrimary and the identifiers are not consulted.
        if (attributes == null || attributes.getType() == null) {
            return;
        }
        if (attributes.getType().equalsIgnoreCase("REDIRECTION")) {
            // Without a host, the link is not opened and nothing is reported.
            if (fragment.host != null) {
                fragment.host.openLink(attributes.getAction());
            }
        } else if (attributes.getType().equalsIgnoreCase("CLEVER_TAP")
                && "clevertap-notify-me".equalsIgnoreCase(attributes.getAction())) {
            fragment.homeViewModel.trackHomeView();
        }
    }
}
