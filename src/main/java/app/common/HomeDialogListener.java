/*
 * Implements both dialog listeners in one class; neither callback reads kind, so each method does
 * its work whichever dialog the instance was made for.
 */
package app.common;

import com.sydevan.me.data.model.Attributes;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.FailureIdentifier;
import com.sydevan.me.ui.home.HardeesHomeFragment;

import java.util.List;

/**
 * The second home's answer to its dialogs: kind 0 a failure dialog (a redirection opens its
 * link, CleverTap's notify-me asks to be told when the location is served), kind 1 the country
 * sheet (the home switches to the country chosen).
 */
public final class HomeDialogListener implements AppDialogs.FailureActionListener, AppDialogs.CountryListener {
    public final HardeesHomeFragment fragment;
    public final int kind;

    public HomeDialogListener(HardeesHomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onAttributeAction(Attributes attributes, boolean isPrimary, List<FailureIdentifier> failureIdentifiers) {
        // Attributes without a type are ignored.
        if (attributes == null || attributes.getType() == null) {
            return;
        }
        // Types match ignoring case: REDIRECTION opens the action as a link, and CLEVER_TAP counts
        // only with the notify-me action, which tracks a home view; any other type or action does
        // nothing.
        if (attributes.getType().equalsIgnoreCase("REDIRECTION")) {
            // A redirection is dropped when the fragment has no homeCallbacks to open links with.
            if (fragment.homeCallbacks != null) {
                fragment.homeCallbacks.openLink(attributes.getAction());
            }
        } else if (attributes.getType().equalsIgnoreCase("CLEVER_TAP")
                && "clevertap-notify-me".equalsIgnoreCase(attributes.getAction())) {
            fragment.homeViewModel.trackHomeView();
        }
    }

    @Override
    public void onCountryConfirmed(ContrySpecificValidation validation) {
        // The chosen country is handed, with the fragment itself, to the fragment's static
        // handler.
        HardeesHomeFragment.handleCountryValidation(fragment, validation);
    }
}
