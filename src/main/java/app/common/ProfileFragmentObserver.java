/*
 * Passes change events to a profile creation fragment, with the branch fixed by a mode set at
 * construction. Mode 0 hands each Event straight to the fragment's onProfileEvent. Any other mode
 * refreshes the email, mobile number and name fields and then revalidates the form. It does so
 * only for an Event that is non-null, not yet handled and holds Boolean true.
 */
package app.common;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.ui.onboarding.profilecreation.HardeesCreateProfileFragment;

public final class ProfileFragmentObserver implements ChangeObserver {
    public final int mode;
    public final HardeesCreateProfileFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                HardeesCreateProfileFragment b = this.fragment;
                b.onProfileEvent((Event) obj);
                return;
            default:
                ProfileFragmentObserver.lambda$onActivityCreated$0(this.fragment, (Event) obj) ;
                return;
        }
    }

    private static void lambda$onActivityCreated$0(HardeesCreateProfileFragment hardeesCreateProfileFragment, Event event) {
        // The event data must be a Boolean. Null data throws NullPointerException on unboxing, and
        // other types throw ClassCastException; false skips the update.
        if (event != null && !event.isAlreadyHandled() && ((Boolean) event.getData()).booleanValue()) {
            hardeesCreateProfileFragment.updateField(hardeesCreateProfileFragment.etEmail);
            hardeesCreateProfileFragment.updateField(hardeesCreateProfileFragment.etMobileNumber);
            hardeesCreateProfileFragment.updateField(hardeesCreateProfileFragment.etName);
            hardeesCreateProfileFragment.validateForm();
        }
    }

    /**
     * Mode 0 forwards to onProfileEvent; any other value runs the field refresh.
     */
    public ProfileFragmentObserver(HardeesCreateProfileFragment createProfileFragment, int mode) {
        this.mode = mode;
        this.fragment = createProfileFragment;
    }
}
