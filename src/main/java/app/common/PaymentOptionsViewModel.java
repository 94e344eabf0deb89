/*
 * Holds only the list of saved cards for the payment options screen to observe; it has no loading
 * logic of its own.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.model.savedcards.SavedCard;

import java.util.List;

/**
 * The ways the user can pay: the saved cards (ending with an entry that stands for adding a
 * card), or the failure of loading them.
 */
public class PaymentOptionsViewModel extends AnalyticsTracker {
    public final MutableLiveData<List<SavedCard>> savedCards = new MutableLiveData<>();
}
