/*
 * Holds the saved-cards fragment as one object serving all three row callback interfaces, so every
 * row kind of the list can be given the same instance.
 */
package app.common;

import com.sydevan.me.ui.home.profile.savedcards.AddNewCardViewHolder;
import com.sydevan.me.ui.home.profile.savedcards.GetNumberVerifiedViewHolder;
import com.sydevan.me.ui.home.profile.savedcards.SavedCardsFragment;
import com.sydevan.me.ui.home.profile.savedcards.SavedCardsItemViewHolder;

/**
 * What the rows of the saved-cards list call back to: the screen they are shown on. The click
 * listeners of the rows (DispatchingClickListener kinds 15 and 16, ViewClickHandler kind 11) act
 * on it. Its simple name is also the tag the screen is added under.
 */
public final class SavedCardsTag implements SavedCardsItemViewHolder.SavedCardCallback,
        AddNewCardViewHolder.AddCardCallback, GetNumberVerifiedViewHolder.Listener {
    /**
     * The screen the row callbacks act on.
     */
    public final SavedCardsFragment host;

    public SavedCardsTag(SavedCardsFragment host) {
        this.host = host;
    }
}
