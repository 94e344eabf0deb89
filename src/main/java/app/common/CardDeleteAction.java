/*
 * Listener for the delete-card dialog that holds the screen and the row position taken when the
 * dialog opened.
 */
package app.common;

import com.sydevan.me.ui.home.profile.savedcards.SavedCardsFragment;

/**
 * Answer to "delete this saved card?": yes deletes the card at position in the screen's list, no
 * keeps it.
 */
public final class CardDeleteAction implements AppDialogs.DialogActionListener {
    public final SavedCardsFragment fragment;
    public final int position;

    public CardDeleteAction(SavedCardsFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onPositiveClick() {
        // Uses the position captured at construction, so it must still point at the same card when
        // the answer comes.
        fragment.deleteCard(position);
    }

    @Override
    public void onNegativeClick() {
    }
}
