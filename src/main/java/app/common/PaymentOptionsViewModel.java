package app.common;

import com.sydevan.me.data.model.savedcards.SavedCard;

import java.util.List;

/**
 * The ways the user can pay: the saved cards (ending with an entry that stands for adding a
 * card), or the failure of loading them.
 */
public class PaymentOptionsViewModel extends AnalyticsTracker {
    public final EventLiveData<List<SavedCard>> savedCards = new EventLiveData<>();
}
