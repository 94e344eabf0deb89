/*
 * Fetches and deletes saved cards through the repository. Each one-shot repository live data is
 * routed into the cards mediator and detached on its first value. A failed load sets the list to
 * null and raises a failure event. A successful delete starts a fresh load rather than editing the
 * list locally.
 */
package app.common;

import androidx.lifecycle.MediatorLiveData;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.data.model.savedcards.SavedCard;

import java.util.List;

/**
 * The saved-cards screen: the user's cards, removing one, and the OTP asked for to verify the
 * user's number (sent from the screen's "get your number verified" row, see ViewClickHandler).
 * Failures go to failureEvent.
 */
public class SavedCardsViewModel extends AnalyticsTracker {
    public final SavedCardsRepository repository;
    /** The cards; empty when the user has none. */
    public final MediatorLiveData<List<SavedCard>> cards = new MediatorLiveData<>();
    /** The OTP sent to verify the number, to open its screen with. */
    public final MediatorLiveData<Event<OtpResponseData>> otpResponse = new MediatorLiveData<>();

    public SavedCardsViewModel() {
        repository = new SavedCardsRepository(AppContainer.getInstance());
    }

    public void loadCards() {
        MediatorLiveData<Result<List<SavedCard>>> source = repository.getSavedCards();
        // Each load is observed exactly once: the source removes itself in its own first callback,
        // so repeated loads do not pile up sources.
        cards.addSource(source, result -> {
            cards.removeSource(source);
            if (result.isSuccessful()) {
                cards.setValue(result.getData());
            } else {
                // Null rather than an empty list marks a failed load, so observers of cards must
                // allow for null.
                cards.setValue(null);
                failureEvent.setValue(new Event<>(result.getFailureResponse()));
            }
        });
    }

    /**
     * Removes the card; once it is gone the list is loaded again.
     */
    public void deleteCard(SavedCard card) {
        MediatorLiveData<Result<Void>> source = repository.deleteCard(card.getId());
        // The delete result is added to cards only so it gets observed. It never sets cards
        // itself; loadCards replaces the list afterwards.
        cards.addSource(source, result -> {
            cards.removeSource(source);
            if (result.isSuccessful()) {
                loadCards();
            } else {
                failureEvent.setValue(new Event<>(result.getFailureResponse()));
            }
        });
    }
}
